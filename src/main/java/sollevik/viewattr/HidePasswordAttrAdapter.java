/*
 * Applies the single target attribute to hide password action views. acceptsView checks the type,
 * and applyAttribute casts, parses the value as a resource id and returns true, or returns false
 * for any other attribute name.
 */
package sollevik.viewattr;

import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikHidePasswordActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

public final class HidePasswordAttrAdapter implements AttributeHandler {

    public HidePasswordAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        return view instanceof SolleVikHidePasswordActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikHidePasswordActionView view_ = (SolleVikHidePasswordActionView) view;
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
