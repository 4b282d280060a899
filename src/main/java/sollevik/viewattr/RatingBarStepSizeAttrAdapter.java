/*
 * Applies layout attributes to an Apple login action view. Its only setting is the target view,
 * given as a resource id; every other name is left alone and reported back as not handled.
 */
package sollevik.viewattr;

import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikLoginAppleActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Handles Apple login action views: only ds_target.
 */
public final class RatingBarStepSizeAttrAdapter implements AttributeHandler {

    public RatingBarStepSizeAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        // Marks the only views that applyAttribute may receive, since it casts straight away.
        return view instanceof SolleVikLoginAppleActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikLoginAppleActionView view_ = (SolleVikLoginAppleActionView) view;
        switch (name) {
            // Only the exact name "app:ds_target" matches; no other attribute is set on this view.
            case "app:ds_target": {
                view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                return true;
            }
        }
        // False tells the caller this handler used nothing but the target.
        return false;
    }
}
