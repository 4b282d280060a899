/*
 * Binds named layout attributes onto one of two view types, chosen by the integer kind given at
 * construction: kind 0 handles the gradient linear view, and every other value handles the Google
 * registration action view. acceptsView tests the view's type for the current kind. applyAttribute
 * then casts to that same type without checking, so it relies on acceptsView having returned true
 * for the same view; otherwise the cast throws ClassCastException. Each attribute value string is
 * converted through AttributeValueParser and passed to exactly one setter.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikGradientLinearView;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikRegisterGoogleActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Attribute handler for two view types in one class: kind 0 binds SolleVikGradientLinearView,
 * and any other kind binds SolleVikRegisterGoogleActionView.
 */
public final class GradientLinearAndGoogleActionBinder implements AttributeHandler {

    /**
     * Selects the view type for both methods. Only 0 is special, so 1, 2 or -1 all select the
     * Google registration action view.
     */
    public final int kind;

    public GradientLinearAndGoogleActionBinder(int kind) { this.kind = kind; }

    @Override
    public final boolean acceptsView(View view) {
        switch (kind) {
            case 0: return view instanceof SolleVikGradientLinearView;
            default: return view instanceof SolleVikRegisterGoogleActionView;
        }
    }

    @Override
    public final boolean applyAttribute(
            View view,
            String attributeNamespace,
            String attributeValue
    ) {
        boolean success;
        // This branch choice mirrors acceptsView, so each cast below matches the type that method
        // tested for the same kind.
        switch (kind) {
            case 0: {
                // SolleVikGradientLinearView
                SolleVikGradientLinearView solleVikGradientLinearView =
                        (SolleVikGradientLinearView) view;
                Context context = solleVikGradientLinearView.getContext();
                // A String switch compares with equals, so the name must match exactly, including
                // the "app:" prefix; a null name throws NullPointerException.
                switch (attributeNamespace) {
                    case "app:ds_gradientLinearViewEndColor":
                        solleVikGradientLinearView.setEndColor(
                                AttributeValueParser.parseColor(context, attributeValue)
                        );
                        success = true;
                        break;
                    case "app:ds_gradientLinearViewOrientation":
                        // The orientation is handed over as the raw string with no parsing, unlike
                        // the two color attributes around it, which go through parseColor with the
                        // view's Context.
                        solleVikGradientLinearView.setOrientation(attributeValue);
                        success = true;
                        break;
                    case "app:ds_gradientLinearViewStartColor":
                        solleVikGradientLinearView.setStartColor(
                                AttributeValueParser.parseColor(context, attributeValue)
                        );
                        success = true;
                        break;
                    // An unknown attribute name leaves the view untouched and makes the method
                    // report false.
                    default:
                        success = false;
                }
                break;
            }
            default: {
                // SolleVikRegisterGoogleActionView
                SolleVikRegisterGoogleActionView solleVikRegisterGoogleActionView =
                        (SolleVikRegisterGoogleActionView) view;
                Context context = solleVikRegisterGoogleActionView.getContext();
                switch (attributeNamespace) {
                    // Resource-id attributes are parsed from the value alone, while the inverse
                    // flag below needs the view's Context for parseBoolean.
                    case "app:ds_target":
                        solleVikRegisterGoogleActionView.setTargetResId(
                                AttributeValueParser.parseResourceId(attributeValue)
                        );
                        success = true;
                        break;
                    case "app:ds_termsAcceptanceCheckbox":
                        solleVikRegisterGoogleActionView.setTermsAcceptanceCheckboxResId(
                                AttributeValueParser.parseResourceId(attributeValue)
                        );
                        success = true;
                        break;
                    case "app:ds_termsAcceptanceCheckboxInverse":
                        solleVikRegisterGoogleActionView.setTermsAcceptanceCheckboxInverse(
                                AttributeValueParser.parseBoolean(context, attributeValue)
                        );
                        success = true;
                        break;
                    default:
                        success = false;
                }
                break;
            }
        }
        // True only when one of the named cases ran its setter.
        return success;
    }
}
