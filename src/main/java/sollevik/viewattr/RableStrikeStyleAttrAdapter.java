/*
 * Applies layout attributes to a text-input action view: the input's id, the minimum and maximum
 * length, an error text for each bound, and the target view. Each name sets a single property on
 * its own, so the order of attributes in the layout does not matter. applyAttribute assumes
 * acceptsView already accepted the view.
 */
package sollevik.viewattr;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikInputTextActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Handles text-input action views: the input id, its length bounds with their error texts, and ds_target.
 */
public final class RableStrikeStyleAttrAdapter implements AttributeHandler {

    public RableStrikeStyleAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        // Filters which views may be passed on to applyAttribute, whose cast would fail on any
        // other type.
        return view instanceof SolleVikInputTextActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikInputTextActionView view_ = (SolleVikInputTextActionView) view;
        // The view's context lets string and number values come either as literals or as resource
        // references.
        Context ctx = view_.getContext();
        switch (name) {
            case "app:ds_inputTextId": {
                view_.setInputTextId(AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_inputTextMinLength": {
                // Both length bounds are parsed as numbers; nothing here checks that the minimum
                // is at most the maximum.
                view_.setInputTextMinLength(AttributeValueParser.parseNumber(ctx, value));
                return true;
            }
            case "app:ds_inputTextMaxLength": {
                view_.setInputTextMaxLength(AttributeValueParser.parseNumber(ctx, value));
                return true;
            }
            case "app:ds_inputTextMinError": {
                // Each error text pairs with its bound: MinError for too short, MaxError for too
                // long.
                view_.setInputTextMinError(AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_inputTextMaxError": {
                view_.setInputTextMaxError(AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_target": {
                // The target is parsed as a resource id only, without the context.
                view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                return true;
            }
        }
        // Any other name is reported as not handled, so the view is left unchanged.
        return false;
    }
}
