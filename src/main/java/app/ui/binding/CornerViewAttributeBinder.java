/*
 * Binds layout attribute strings to a corner view or a register action view, selected by kind.
 * applyAttribute casts the view for its kind, converts the value with AttributeValueParser and
 * calls the matching setter, returning whether the name was recognised. Callers must pass only
 * views that acceptsView accepted for the same kind, since the cast is unchecked.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikCornerView;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikRegisterFacebookActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Kind 0 binds the corner radii and background color of SolleVikCornerView. Any other kind
 * binds the checkbox and target attributes of SolleVikRegisterFacebookActionView.
 */
public final class CornerViewAttributeBinder implements AttributeHandler {
    /**
     * 0 selects the corner view branch; any other value selects the action view branch.
     */
    public final int kind;

    public CornerViewAttributeBinder(final int kind) {
        this.kind = kind;
    }

    @Override
    public boolean acceptsView(final View view) {
        switch (this.kind) {
            default: {
                return view instanceof SolleVikRegisterFacebookActionView;
            }
            case 0: {
                return view instanceof SolleVikCornerView;
            }
        }
    }

    @Override
    public final boolean applyAttribute(final View view, final String name, final String value) {
        switch (this.kind) {
            default: {
                // Reached by any kind other than 0.
                SolleVikRegisterFacebookActionView me = (SolleVikRegisterFacebookActionView) view;
                Context context = me.getContext();
                // This branch starts with handled false and sets it in each recognised case, the
                // reverse of the kind 0 branch, with the same result: true only for the three
                // listed names.
                boolean handled = false;
                switch (name) {
                    case "app:ds_termsAcceptanceCheckboxInverse": {
                        // Only the inverse flag needs the view context; the checkbox and target
                        // are resource ids taken from the value alone.
                        boolean inverse = AttributeValueParser.resolveBoolean(context, value);
                        me.setTermsAcceptanceCheckboxInverse(inverse);
                        handled = true;
                        break;
                    }
                    case "app:ds_termsAcceptanceCheckbox": {
                        int checkboxResId = AttributeValueParser.resolveResId(value);
                        me.setTermsAcceptanceCheckboxResId(checkboxResId);
                        handled = true;
                        break;
                    }
                    case "app:ds_target": {
                        int targetResId = AttributeValueParser.resolveResId(value);
                        me.setTargetResId(targetResId);
                        handled = true;
                        break;
                    }
                }
                return handled;
            }
            case 0: {
                // A view that is not the corner view type fails here with ClassCastException.
                SolleVikCornerView me = (SolleVikCornerView) view;
                // Written only by the background color case.
                int defaultColor = 0;
                Context context = me.getContext();
                // Starts true and only the default case clears it.
                boolean handled = true;
                switch (name) {
                    default: {
                        handled = false;
                        break;
                    }
                    // Each corner case sets its own corner and zeroes the other three.
                    case "app:ds_cornerViewTopLeft": {
                        // Dimensions are truncated to int, e.g. 8.5 becomes 8, and the four
                        // arguments run clockwise from top left.
                        int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(radius, 0, 0, 0);
                        break;
                    }
                    case "app:ds_cornerViewTopRight": {
                        int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(0, radius, 0, 0);
                        break;
                    }
                    case "app:ds_cornerViewBottomRight": {
                        int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(0, 0, radius, 0);
                        break;
                    }
                    case "app:ds_cornerViewBottomLeft": {
                        int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(0, 0, 0, radius);
                        break;
                    }
                    case "app:ds_cornerViewAll": {
                        // Uses the single-argument setCorner overload with the truncated radius.
                        int radius = (int) AttributeValueParser.resolveDimension(context, value);
                        me.setCorner(radius);
                        break;
                    }
                    case "app:ds_cornerViewBackgroundColor": {
                        // A "#" prefix is parsed as a literal color; otherwise the value resolves
                        // to a ColorStateList and only its default color is applied.
                        if (value.startsWith("#")) {
                            defaultColor = AttributeValueParser.parseColor(value);
                        }
                        else {
                            defaultColor = AttributeValueParser.resolveColorStateList(me.getContext(), value).getDefaultColor();
                        }
                        me.setBgColor(defaultColor);
                        handled = true;
                        break;
                    }
                }
                return handled;
            }
        }
    }
}
