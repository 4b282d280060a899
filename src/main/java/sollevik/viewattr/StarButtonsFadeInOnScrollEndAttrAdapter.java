/*
 * Applies layout attributes to a navigate action view: the name of the screen to go to, whether
 * that screen is shown as transparent, and the target view. Each name sets one property on its
 * own. Values go through AttributeValueParser with the view's context, except the target, which is
 * parsed as a bare resource id.
 */
package sollevik.viewattr;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikNavigateActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Handles navigate action views: the destination name, whether it is transparent, and ds_target.
 */
public final class StarButtonsFadeInOnScrollEndAttrAdapter implements AttributeHandler {

    public StarButtonsFadeInOnScrollEndAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        // Filters which views may reach applyAttribute, whose cast would fail on any other type.
        return view instanceof SolleVikNavigateActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikNavigateActionView view_ = (SolleVikNavigateActionView) view;
        // The context lets the screen name and the boolean flag come as literals or as resource
        // references.
        Context ctx = view_.getContext();
        switch (name) {
            case "app:ds_navigateActionScreenName": {
                view_.setScreenName(AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_transparentScreenDestination": {
                // The flag is parsed as a boolean, so a string or a resource reference is turned
                // into true or false before it is set.
                view_.setTransparentScreenDestination(AttributeValueParser.parseBoolean(ctx, value));
                return true;
            }
            case "app:ds_target": {
                view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                return true;
            }
        }
        // Names outside these three return false and change nothing.
        return false;
    }
}
