/*
 * Applies layout attributes to an image-import action view: an id string, the largest width and
 * height in pixels, and the target view. applyAttribute must only get views that acceptsView took,
 * because it casts straight away, and it returns true just for the four names it knows.
 */
package sollevik.viewattr;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikInputImageImportActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Handles image-import action views: the image id, its maximum size in pixels and ds_target.
 */
public final class PasswordlessSocialAttrAdapter implements AttributeHandler {

    public PasswordlessSocialAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        return view instanceof SolleVikInputImageImportActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikInputImageImportActionView view_ = (SolleVikInputImageImportActionView) view;
        // The view's own context is used to parse values that may be literals or resource
        // references; ds_target's parser takes no context.
        Context ctx = view_.getContext();
        switch (name) {
            case "app:ds_inputImageImportId": {
                view_.setInputImageId(AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_inputImageImportMaxWidthPixel": {
                // Width and height are parsed and set separately, so a layout may give either,
                // both or neither.
                view_.setInputImageImportMaxWidth(AttributeValueParser.parseNumber(ctx, value));
                return true;
            }
            case "app:ds_inputImageImportMaxHeightPixel": {
                view_.setInputImageImportMaxHeight(AttributeValueParser.parseNumber(ctx, value));
                return true;
            }
            case "app:ds_target": {
                // The target is parsed as a resource id without the context, unlike the other
                // three values.
                view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                return true;
            }
        }
        // Unknown names are left untouched and reported as not handled.
        return false;
    }
}
