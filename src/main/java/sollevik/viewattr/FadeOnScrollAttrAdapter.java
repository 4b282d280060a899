/*
 * Applies the single target attribute to fade-on-scroll action views. acceptsView checks the view
 * type, and applyAttribute casts to it, parses the value as a resource id and returns true, or
 * returns false for any other name.
 */
package sollevik.viewattr;

import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikFadeOnScrollActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

public final class FadeOnScrollAttrAdapter implements AttributeHandler {

    public FadeOnScrollAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        return view instanceof SolleVikFadeOnScrollActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikFadeOnScrollActionView view_ = (SolleVikFadeOnScrollActionView) view;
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
