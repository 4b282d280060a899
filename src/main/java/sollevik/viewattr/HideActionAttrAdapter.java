/*
 * Applies the single target attribute, parsed as a resource id, to hide action views.
 * applyAttribute casts without a check, so callers must first get true from acceptsView, and it
 * returns false for any other attribute name.
 */
package sollevik.viewattr;

import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikHideActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

public final class HideActionAttrAdapter implements AttributeHandler {

    public HideActionAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        return view instanceof SolleVikHideActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikHideActionView view_ = (SolleVikHideActionView) view;
        view_.getContext();
        switch (name) {
            case "app:ds_target": {
                view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                return true;
            }
        }
        return false;
    }
}
