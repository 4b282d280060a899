/*
 * Maps layout attribute names and strings onto setters of one of two custom view types, chosen by
 * kind at construction. Each value is converted by AttributeValueParser into a color, truncated
 * pixel size, boolean or resource id before the setter call. applyAttribute returns true only for
 * names listed in the active branch. It casts the view without a check, so it should be given only
 * views that acceptsView accepted.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikCornerTextView;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikRegisterAppleActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Kind 0 binds the colors, stroke and corner radii of SolleVikCornerTextView. Any other kind
 * binds the checkbox and target attributes of SolleVikRegisterAppleActionView.
 */
public final class CornerTextAttributeBinder implements AttributeHandler {
    /**
     * 0 selects the corner text view; every other value selects the register action view.
     */
    public final int kind;

    public CornerTextAttributeBinder(final int kind) {
        this.kind = kind;
    }

    @Override
    public boolean acceptsView(final View view) {
        switch (this.kind) {
            default: {
                return view instanceof SolleVikRegisterAppleActionView;
            }
            case 0: {
                return view instanceof SolleVikCornerTextView;
            }
        }
    }

    @Override
    public final boolean applyAttribute(final View view, final String name, final String value) {
        // Branch order differs from acceptsView's layout elsewhere, but the kind mapping is the
        // same: 0 here, default otherwise.
        switch (this.kind) {
            default: {
                // Any non-zero kind, such as 1, lands here.
                SolleVikRegisterAppleActionView me = (SolleVikRegisterAppleActionView) view;
                // handled stays true unless the name falls to the default case.
                boolean handled = true;
                Context context = me.getContext();
                switch (name) {
                    default: {
                        handled = false;
                        break;
                    }
                    case "app:ds_termsAcceptanceCheckboxInverse": {
                        // The inverse flag is resolved against the view's context, while the
                        // checkbox and target below are plain resource ids parsed from the value.
                        boolean inverse = AttributeValueParser.resolveBoolean(context, value);
                        me.setTermsAcceptanceCheckboxInverse(inverse);
                        break;
                    }
                    case "app:ds_termsAcceptanceCheckbox": {
                        int checkboxResId = AttributeValueParser.resolveResId(value);
                        me.setTermsAcceptanceCheckboxResId(checkboxResId);
                        break;
                    }
                    case "app:ds_target": {
                        // The ds_target name is shared with the other action-view binders and
                        // resolved the same way.
                        int targetResId = AttributeValueParser.resolveResId(value);
                        me.setTargetResId(targetResId);
                        break;
                    }
                }
                return handled;
            }
            case 0: {
                // The cast fails with ClassCastException for any view that is not the corner text
                // view type.
                SolleVikCornerTextView me = (SolleVikCornerTextView) view;
                boolean handled = true;
                // context serves the dimension and boolean resolutions; the color cases call
                // me.getContext() directly, which is the same value.
                Context context = me.getContext();
                switch (name) {
                    default: {
                        handled = false;
                        break;
                    }
                    case "app:ds_cornerTextViewBackgroundColor": {
                        int defaultColor;
                        // A "#" prefix means a literal color; any other value resolves to a
                        // ColorStateList whose default color is used, so per-state colors are
                        // lost.
                        if (value.startsWith("#")) {
                            defaultColor = AttributeValueParser.parseColor(value);
                        }
                        else {
                            defaultColor = AttributeValueParser.resolveColorStateList(me.getContext(), value).getDefaultColor();
                        }
                        me.setBgColor(defaultColor);
                        break;
                    }
                    case "app:ds_cornerTextViewStrokeColor": {
                        int strokeColor;
                        // Same rule as the background color.
                        if (value.startsWith("#")) {
                            strokeColor = AttributeValueParser.parseColor(value);
                        }
                        else {
                            strokeColor = AttributeValueParser.resolveColorStateList(me.getContext(), value).getDefaultColor();
                        }
                        me.setStrokeColor(strokeColor);
                        break;
                    }
                    case "app:ds_cornerTextViewStrokeWidth": {
                        // The float dimension is truncated toward zero, e.g. 3.9 pixels become 3.
                        int strokeWidth = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setStrokeWidth(strokeWidth);
                        break;
                    }
                    // Each corner case sets its own corner and zeroes the other three.
                    case "app:ds_cornerTextViewTopLeft": {
                        // Arguments run clockwise from top left: top left, top right, bottom
                        // right, bottom left.
                        int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(radius, 0, 0, 0);
                        break;
                    }
                    case "app:ds_cornerTextViewTopRight": {
                        int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(0, radius, 0, 0);
                        break;
                    }
                    case "app:ds_cornerTextViewBottomRight": {
                        int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(0, 0, radius, 0);
                        break;
                    }
                    case "app:ds_cornerTextViewBottomLeft": {
                        int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(0, 0, 0, radius);
                        break;
                    }
                    // All sets one radius through the single-argument overload.
                    case "app:ds_cornerTextViewAll": {
                        int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(radius);
                        break;
                    }
                }
                return handled;
            }
        }
    }
}
