/*
 * Applies named layout attribute strings to one of two custom view types, chosen by the kind
 * passed at construction. acceptsView reports whether a view matches that kind. applyAttribute
 * then casts the view and converts the value string through AttributeValueParser before calling
 * the matching setter. It returns false for names it does not know and leaves the view unchanged.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikBounceFrameLayout;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikReadVideoActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Serves two view types, chosen by kind. Kind 0 binds the bounce attributes of
 * SolleVikBounceFrameLayout, and any other value binds the target of
 * SolleVikReadVideoActionView.
 */
public final class BounceAttributeBinder implements AttributeHandler {
    /**
     * Fixed per instance; 0 selects the bounce layout branch in both methods, and every other
     * value selects the video action branch.
     */
    public final int kind;

    public BounceAttributeBinder(final int kind) {
        this.kind = kind;
    }

    @Override
    public boolean acceptsView(final View view) {
        switch (this.kind) {
            default: {
                return view instanceof SolleVikReadVideoActionView;
            }
            case 0: {
                return view instanceof SolleVikBounceFrameLayout;
            }
        }
    }

    @Override
    public final boolean applyAttribute(final View view, final String name, final String value) {
        // The casts below are unchecked, so a view passed here must already have passed
        // acceptsView for the same kind, or a ClassCastException follows.
        switch (this.kind) {
            default: {
                SolleVikReadVideoActionView me = (SolleVikReadVideoActionView) view;
                // handled starts true and only the default case clears it, so every listed name
                // reports success.
                boolean handled = true;
                Context context = me.getContext();
                switch (name) {
                    default: {
                        handled = false;
                        break;
                    }
                    case "app:ds_target": {
                        // The target is a resource id resolved from the value alone, without the
                        // view's context.
                        int targetResId = AttributeValueParser.resolveResId(value);
                        me.setTargetResId(targetResId);
                        break;
                    }
                }
                return handled;
            }
            case 0: {
                SolleVikBounceFrameLayout me = (SolleVikBounceFrameLayout) view;
                boolean handled = true;
                Context context = me.getContext();
                switch (name) {
                    default: {
                        handled = false;
                        break;
                    }
                    case "app:ds_bounceFrameLayoutScalePercent1": {
                        // Scale percents are read as floats, while the duration and repetition
                        // attributes below are read as integers.
                        float scalePercent = AttributeValueParser.resolveFloat(context, value);
                        me.setScalePercent1(scalePercent);
                        break;
                    }
                    case "app:ds_bounceFrameLayoutScalePercent2": {
                        float scalePercent = AttributeValueParser.resolveFloat(context, value);
                        me.setScalePercent2(scalePercent);
                        break;
                    }
                    case "app:ds_bounceFrameLayoutOffsetDurationMillis": {
                        int durationMillis = AttributeValueParser.resolveInteger(context, value);
                        me.setOffsetDurationMillis(durationMillis);
                        break;
                    }
                    case "app:ds_bounceFrameLayoutGrowDurationMillis": {
                        int durationMillis = AttributeValueParser.resolveInteger(context, value);
                        me.setGrowDurationMillis(durationMillis);
                        break;
                    }
                    case "app:ds_bounceFrameLayoutBounceRepetition": {
                        int repetition = AttributeValueParser.resolveInteger(context, value);
                        me.setBounceRepetition(repetition);
                        break;
                    }
                }
                return handled;
            }
        }
    }
}
