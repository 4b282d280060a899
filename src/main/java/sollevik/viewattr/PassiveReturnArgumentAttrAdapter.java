/*
 * Applies layout attributes to an inject-input-text action view. acceptsView picks the views this
 * handler serves, and applyAttribute reports through its return value whether it used a given
 * name.
 */
package sollevik.viewattr;

import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikInjectInputTextActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Handles inject-input-text action views: only ds_target.
 */
public final class PassiveReturnArgumentAttrAdapter implements AttributeHandler {

    public PassiveReturnArgumentAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        // Only views that pass this check may reach applyAttribute, since that method casts
        // without checking.
        return view instanceof SolleVikInjectInputTextActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikInjectInputTextActionView view_ = (SolleVikInjectInputTextActionView) view;
        // Names match exactly, prefix included: "app:ds_target" is handled, "ds_target" is not.
        switch (name) {
            case "app:ds_target": {
                view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                return true;
            }
        }
        // Every other name is left to the caller as not handled.
        return false;
    }
}
