/*
 * Binds layout attributes onto either the video reader view (kind 0) or the show action view (any
 * other kind). acceptsView checks the type for the current kind. applyAttribute then casts without
 * checking, so a view must have passed acceptsView first. The video reader takes six attributes,
 * parsed as booleans, ratios, a drawable and a string. The show action takes a fade-in duration
 * and a target resource id. Each matched name calls one setter and returns true; an unmatched name
 * returns false.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikShowActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Handles two view types: kind 0 binds SolleVikVideoReaderView, and any other kind binds
 * SolleVikShowActionView.
 */
public final class VideoReaderAndShowBinder implements AttributeHandler {

    /**
     * Only 0 selects the video reader; any other value selects the show action view.
     */
    public final int kind;

    public VideoReaderAndShowBinder(int kind) { this.kind = kind; }

    @Override
    public final boolean acceptsView(View view) {
        switch (kind) {
            case 0: return view instanceof SolleVikVideoReaderView;
            default: return view instanceof SolleVikShowActionView;
        }
    }

    @Override
    public final boolean applyAttribute(
            View view,
            String attributeNamespace,
            String attributeValue
    ) {
        boolean success;
        switch (kind) {
            // This branch choice matches acceptsView, so the cast below targets the type that was
            // tested.
            case 0: {
                // SolleVikVideoReaderView
                SolleVikVideoReaderView solleVikVideoReaderView =
                        (SolleVikVideoReaderView) view;
                Context context = solleVikVideoReaderView.getContext();
                switch (attributeNamespace) {
                    case "app:ds_videoReaderLooping":
                        solleVikVideoReaderView.setVideoLooping(
                                AttributeValueParser.parseBoolean(context, attributeValue)
                        );
                        success = true;
                        break;
                    // The height and width ratios are each parsed with parseRatio and sent to
                    // their own setter; the width-reference flag below is a separate boolean.
                    case "app:ds_videoReaderRatioHeight":
                        solleVikVideoReaderView.setRatioHeight(
                                AttributeValueParser.parseRatio(context, attributeValue)
                        );
                        success = true;
                        break;
                    case "app:ds_videoReaderRatioWidth":
                        solleVikVideoReaderView.setRatioWidth(
                                AttributeValueParser.parseRatio(context, attributeValue)
                        );
                        success = true;
                        break;
                    case "app:ds_videoReaderRatioWidthReference":
                        solleVikVideoReaderView.setRatioWidthReference(
                                AttributeValueParser.parseBoolean(context, attributeValue)
                        );
                        success = true;
                        break;
                    // The placeholder is parsed into a drawable with the view's Context, while the
                    // source URI below stays a string from parseString.
                    case "app:ds_videoReaderSrcPlaceholder":
                        solleVikVideoReaderView.setSourcePlaceHolder(
                                AttributeValueParser.parseDrawable(context, attributeValue)
                        );
                        success = true;
                        break;
                    case "app:ds_videoReaderSrcUri":
                        solleVikVideoReaderView.setSourceUri(
                                AttributeValueParser.parseString(context, attributeValue)
                        );
                        success = true;
                        break;
                    default:
                        success = false;
                }
                break;
            }
            default: {
                // SolleVikShowActionView
                SolleVikShowActionView solleVikShowActionView =
                        (SolleVikShowActionView) view;
                Context context = solleVikShowActionView.getContext();
                switch (attributeNamespace) {
                    // The fade-in duration is parsed with parseDuration and the view's Context
                    // before it reaches the setter.
                    case "app:ds_fadeInDurationInMilli":
                        solleVikShowActionView.setFadeInDurationInMilli(
                                AttributeValueParser.parseDuration(context, attributeValue)
                        );
                        success = true;
                        break;
                    // As in the other action views, the target is parsed into a resource id from
                    // the value alone.
                    case "app:ds_target":
                        solleVikShowActionView.setTargetResId(
                                AttributeValueParser.parseResourceId(attributeValue)
                        );
                        success = true;
                        break;
                    default:
                        success = false;
                }
                break;
            }
        }
        // True only when one of the named cases for the chosen view type ran its setter.
        return success;
    }
}
