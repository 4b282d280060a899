/*
 * Applies layout attributes to an own-account login action view: the views holding the email and
 * the password, and the target view. All three values are parsed as resource ids, so they name
 * other views in the layout rather than holding text.
 */
package sollevik.viewattr;

import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikLoginActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Handles own-account login action views: the email and password views and ds_target.
 */
public final class RandomizeAttrAdapter implements AttributeHandler {

    public RandomizeAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        // Decides which views reach applyAttribute, which casts without a check.
        return view instanceof SolleVikLoginActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikLoginActionView view_ = (SolleVikLoginActionView) view;
        // No context is needed here, since every handled value is parsed as a resource id.
        switch (name) {
            case "app:ds_loginActionEmail": {
                // Stores the id of the view that holds the email, not the email text.
                view_.setEmail(AttributeValueParser.parseResourceId(value));
                return true;
            }
            case "app:ds_loginActionPassword": {
                // Stores the id of the view that holds the password, not the password itself.
                view_.setPassword(AttributeValueParser.parseResourceId(value));
                return true;
            }
            case "app:ds_target": {
                view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                return true;
            }
        }
        // Unknown names come back as false, so the caller knows nothing was set.
        return false;
    }
}
