/*
 * Applies layout attributes to delayed action views: a delay in milliseconds, parsed as a number
 * with the view's context, and the target resource id. applyAttribute casts without a check, so it
 * assumes acceptsView already returned true for the view. It returns false for any name it does
 * not recognise.
 */
package sollevik.viewattr;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikDelayedActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

public final class DelayedActionAttrAdapter implements AttributeHandler {

    public DelayedActionAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        return view instanceof SolleVikDelayedActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikDelayedActionView view_ = (SolleVikDelayedActionView) view;
        Context ctx = view_.getContext();
        switch (name) {
            case "app:ds_delayMs": {
                view_.setDelayMs(AttributeValueParser.parseNumber(ctx, value));
                return true;
            }
            case "app:ds_target": {
                view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                return true;
            }
        }
        return false;
    }
}
