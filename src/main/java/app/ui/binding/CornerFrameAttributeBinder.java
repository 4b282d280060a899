/*
 * Binds layout attribute strings to one of two custom view types picked by kind. applyAttribute
 * dispatches on kind, casts the view and converts the value through AttributeValueParser into a
 * color, pixel size, boolean or resource id. It then calls the setter for that attribute name. An
 * unknown name leaves the view unchanged and returns false, and acceptsView must agree on the same
 * kind because applyAttribute casts without checking.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikCornerFrameLayout;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikRegisterActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Kind 0 binds the colors, stroke and corner radii of SolleVikCornerFrameLayout. Any other
 * kind binds the form fields, checkbox and target of SolleVikRegisterActionView.
 */
public final class CornerFrameAttributeBinder implements AttributeHandler {
    /**
     * Set once at construction; 0 picks the corner layout branch, and any other value picks the
     * register action branch.
     */
    public final int kind;

    public CornerFrameAttributeBinder(final int kind) {
        this.kind = kind;
    }

    @Override
    public boolean acceptsView(final View view) {
        switch (this.kind) {
            default: {
                return view instanceof SolleVikRegisterActionView;
            }
            case 0: {
                return view instanceof SolleVikCornerFrameLayout;
            }
        }
    }

    @Override
    public final boolean applyAttribute(final View view, final String name, final String value) {
        // Kind 0 is listed first here, unlike in acceptsView, but the mapping is the same; a view
        // of the wrong type fails with ClassCastException at the cast.
        switch (this.kind) {
            case 0: {
                SolleVikCornerFrameLayout me = (SolleVikCornerFrameLayout) view;
                // handled starts true and is cleared only by the default case.
                boolean handled = true;
                final Context context = me.getContext();
                switch (name) {
                    default: {
                        handled = false;
                        break;
                    }

                    case "app:ds_cornerFrameLayoutBackgroundColor": {
                        final int defaultColor;

                        // A value starting with "#" is parsed as a color literal; anything else is
                        // resolved as a ColorStateList and only its default color is kept, so
                        // state-specific colors are dropped.
                        if (value.startsWith("#")) {
                            defaultColor = AttributeValueParser.parseColor(value);
                        }
                        else {
                            defaultColor = AttributeValueParser.resolveColorStateList(me.getContext(), value).getDefaultColor();
                        }
                        me.setBgColor(defaultColor);
                        break;
                    }

                    case "app:ds_cornerFrameLayoutStrokeColor": {
                        final int strokeColor;

                        // Same literal-or-resource rule as the background color.
                        if (value.startsWith("#")) {
                            strokeColor = AttributeValueParser.parseColor(value);
                        }
                        else {
                            strokeColor = AttributeValueParser.resolveColorStateList(me.getContext(), value).getDefaultColor();
                        }
                        me.setStrokeColor(strokeColor);
                        break;
                    }

                    // Each corner case sets its own corner and zeroes the other three.
                    case "app:ds_cornerFrameLayoutTopLeft": {
                        // resolveDimension returns a float that the cast truncates toward zero,
                        // e.g. 12.7 becomes 12.
                        final int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(radius, 0, 0, 0);
                        break;
                    }

                    case "app:ds_cornerFrameLayoutTopRight": {
                        // The four setCorner arguments run clockwise from top left: top left, top
                        // right, bottom right, bottom left.
                        final int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(0, radius, 0, 0);
                        break;
                    }

                    case "app:ds_cornerFrameLayoutBottomRight": {
                        final int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(0, 0, radius, 0);
                        break;
                    }

                    case "app:ds_cornerFrameLayoutBottomLeft": {
                        final int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(0, 0, 0, radius);
                        break;
                    }

                    // Stroke width is resolved as a dimension, like the corner radii.
                    case "app:ds_cornerFrameLayoutStrokeWidth": {
                        // Truncated to int the same way as the radii.
                        final int strokeWidth = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setStrokeWidth(strokeWidth);
                        break;
                    }

                    // The single-argument setCorner takes one radius for the whole view.
                    case "app:ds_cornerFrameLayoutAll": {
                        final int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(radius);
                        break;
                    }
                }
                return handled;
            }
            default: {
                // Any kind other than 0 reaches this branch, e.g. 1 or -1.
                SolleVikRegisterActionView me = (SolleVikRegisterActionView) view;
                // Same handled pattern as the kind 0 branch.
                boolean handled = true;
                final Context context = me.getContext();
                switch (name) {
                    default: {
                        handled = false;
                        break;
                    }

                    case "app:ds_registerActionPassword": {
                        // Password, email and checkbox attributes carry resource ids resolved from
                        // the value alone, and the setters receive those ids.
                        final int passwordResId = AttributeValueParser.resolveResId(value);
                        me.setPassword(passwordResId);
                        break;
                    }

                    case "app:ds_registerActionEmail": {
                        final int emailResId = AttributeValueParser.resolveResId(value);
                        me.setEmail(emailResId);
                        break;
                    }

                    case "app:ds_termsAcceptanceCheckboxInverse": {
                        // Only the inverse flag needs the context, to resolve a boolean value.
                        final boolean inverse = AttributeValueParser.resolveBoolean(context, value);
                        me.setTermsAcceptanceCheckboxInverse(inverse);
                        break;
                    }

                    case "app:ds_termsAcceptanceCheckbox": {
                        final int checkboxResId = AttributeValueParser.resolveResId(value);
                        me.setTermsAcceptanceCheckboxResId(checkboxResId);
                        break;
                    }

                    // The same target attribute name is also handled by the other action-view
                    // binders.
                    case "app:ds_target": {
                        final int targetResId = AttributeValueParser.resolveResId(value);
                        me.setTargetResId(targetResId);
                        break;
                    }
                }
                return handled;
            }
        }
    }
}
