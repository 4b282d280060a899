/*
 * Applies layout attribute strings to buy action views when the variant is 0 and to show password
 * action views for any other variant. acceptsView gates the pairing. applyAttribute casts the view
 * to the variant's type, switches on the attribute name and calls the matching setter with a
 * parsed value, returning true when the name was handled and false otherwise.
 */
package sollevik.viewattr;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikBuyActionView;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikShowPasswordActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

public final class BuyOrShowPasswordAttrAdapter implements AttributeHandler {

    // 0 handles buy action views, any other value show password action views
    public final int variant;

    public BuyOrShowPasswordAttrAdapter(int variant) {
        this.variant = variant;
    }

    @Override public final boolean acceptsView(View view) {
        switch (this.variant) {
            case 0:
                return view instanceof SolleVikBuyActionView;
            default:
                return view instanceof SolleVikShowPasswordActionView;
        }
    }

    /**
     * The cast happens before the name is looked at, so a view of the wrong type throws
     * ClassCastException even for an attribute neither branch knows; check acceptsView first.
     */
    @Override public final boolean applyAttribute(View view, String name, String value) {
        switch (this.variant) {
            case 0: {
                SolleVikBuyActionView view_ = (SolleVikBuyActionView) view;
                Context ctx = view_.getContext();
                switch (name) {
                    case "app:ds_buyActionSku": {
                        view_.setSku(AttributeValueParser.parseString(ctx, value));
                        return true;
                    }
                    // Parsed with parseBoolean rather than parseString, so this is the only value
                    // this adapter sets that is neither a string nor a resource id.
                    case "app:ds_buyActionConsumeDirectly": {
                        view_.setConsumeDirectly(AttributeValueParser.parseBoolean(ctx, value));
                        return true;
                    }
                    case "app:ds_target": {
                        view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                        return true;
                    }
                }
                break;
            }
            default: {
                SolleVikShowPasswordActionView view_ = (SolleVikShowPasswordActionView) view;
                view_.getContext();
                switch (name) {
                    case "app:ds_target": {
                        view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }
}
