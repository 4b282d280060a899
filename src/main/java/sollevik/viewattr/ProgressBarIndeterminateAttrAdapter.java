/*
 * Applies layout attributes to an image-preview action view: the id of the imported image to show
 * and the target view. It shares the ds_inputImageImportId name with the image-import handler, so
 * one layout key can feed both kinds of view.
 */
package sollevik.viewattr;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikInputImagePreviewActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Handles image-preview action views: the image id and ds_target.
 */
public final class ProgressBarIndeterminateAttrAdapter implements AttributeHandler {

    public ProgressBarIndeterminateAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        // acceptsView must be true before applyAttribute is called, since that method casts
        // without a check.
        return view instanceof SolleVikInputImagePreviewActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikInputImagePreviewActionView view_ = (SolleVikInputImagePreviewActionView) view;
        // The view's context is needed to resolve the image id, which may be a literal or a
        // resource reference.
        Context ctx = view_.getContext();
        switch (name) {
            case "app:ds_inputImageImportId": {
                // The same id given to an import view and a preview view ties the two together.
                view_.setInputImageId(AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_target": {
                view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                return true;
            }
        }
        // Returns false for every name outside the two it knows.
        return false;
    }
}
