/*
 * Binds layout attributes onto either the step indicator of a horizontal multi-page container
 * (kind 0) or the register-without-password action view (any other kind). acceptsView tests the
 * view's type for the current kind. applyAttribute then casts to that same type without checking,
 * so it depends on acceptsView having returned true. On the indicator, three color attributes
 * share one rule that chooses between a hex parse and a color state list. Radius and stroke width
 * are parsed as dimensions, and the centered and snap flags as booleans. On the action view, three
 * of the four attributes are resource ids and one is a boolean.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikHorizontalMultiPageContainerStepIndicatorView;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikRegisterWithoutPasswordActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Handles two view types: kind 0 binds the step indicator of a horizontal multi-page container,
 * and any other kind binds SolleVikRegisterWithoutPasswordActionView.
 */
public final class StepIndicatorAndPasswordlessActionBinder implements AttributeHandler {

    /**
     * Only 0 picks the step indicator; any other value, such as 1 or -1, picks the passwordless
     * action view.
     */
    public final int kind;

    public StepIndicatorAndPasswordlessActionBinder(int kind) { this.kind = kind; }

    @Override
    public final boolean acceptsView(View view) {
        switch (kind) {
            case 0: return view instanceof SolleVikHorizontalMultiPageContainerStepIndicatorView;
            default: return view instanceof SolleVikRegisterWithoutPasswordActionView;
        }
    }

    @Override
    public final boolean applyAttribute(
            View view,
            String attributeNamespace,
            String attributeValue
    ) {
        boolean success;
        // This branch choice mirrors acceptsView, so the cast in each branch matches the type
        // already tested.
        switch (kind) {
            case 0: {
                // SolleVikHorizontalMultiPageContainerStepIndicatorView
                SolleVikHorizontalMultiPageContainerStepIndicatorView solleVikHorizontalMultiPageContainerStepIndicatorView =
                        (SolleVikHorizontalMultiPageContainerStepIndicatorView) view;
                // This Context serves the boolean and dimension parsers; the color cases fetch the
                // same view's Context again inline.
                Context context = solleVikHorizontalMultiPageContainerStepIndicatorView.getContext();
                switch (attributeNamespace) {
                    case "app:ds_horizontalMultiPageContainerStepIndicatorViewCentered":
                        solleVikHorizontalMultiPageContainerStepIndicatorView.setCentered(
                                AttributeValueParser.parseBoolean(context, attributeValue)
                        );
                        success = true;
                        break;
                    case "app:ds_horizontalMultiPageContainerStepIndicatorViewFillColor":
                        // A value starting with "#" is parsed directly as a hex color. Any other
                        // value is resolved as a ColorStateList and reduced to its default color,
                        // so only that one color of the list reaches the setter. For example,
                        // "#00FF00" takes the hex path, while "00FF00" takes the state-list path.
                        // A null value throws NullPointerException at startsWith.
                        solleVikHorizontalMultiPageContainerStepIndicatorView.setFillColor(
                                attributeValue.startsWith("#") ?
                                        AttributeValueParser.parseHexColor(attributeValue)
                                        : AttributeValueParser
                                                .parseColorStateList(
                                                        solleVikHorizontalMultiPageContainerStepIndicatorView
                                                                .getContext(),
                                                        attributeValue
                                                )
                                        .getDefaultColor()
                        );
                        success = true;
                        break;
                    case "app:ds_horizontalMultiPageContainerStepIndicatorViewPageColor":
                        // Uses the same "#" test as the fill color: a hex parse for values
                        // starting with "#", otherwise the default color of the parsed
                        // ColorStateList.
                        solleVikHorizontalMultiPageContainerStepIndicatorView.setPageColor(
                                attributeValue.startsWith("#") ?
                                        AttributeValueParser.parseHexColor(attributeValue)
                                        : AttributeValueParser
                                                .parseColorStateList(
                                                        solleVikHorizontalMultiPageContainerStepIndicatorView
                                                                .getContext(),
                                                        attributeValue
                                                )
                                                .getDefaultColor()
                        );
                        success = true;
                        break;
                    case "app:ds_horizontalMultiPageContainerStepIndicatorViewRadius":
                        // The radius is parsed as a dimension with the view's Context, the same
                        // way as the stroke width below.
                        solleVikHorizontalMultiPageContainerStepIndicatorView.setRadius(
                                AttributeValueParser.parseDimension(context, attributeValue)
                        );
                        success = true;
                        break;
                    case "app:ds_horizontalMultiPageContainerStepIndicatorViewSnap":
                        solleVikHorizontalMultiPageContainerStepIndicatorView.setSnap(
                                AttributeValueParser.parseBoolean(context, attributeValue)
                        );
                        success = true;
                        break;
                    case "app:ds_horizontalMultiPageContainerStepIndicatorViewStrokeColor":
                        // The stroke color follows the same two-path rule as the fill and page
                        // colors.
                        solleVikHorizontalMultiPageContainerStepIndicatorView.setStrokeColor(
                                attributeValue.startsWith("#") ?
                                        AttributeValueParser.parseHexColor(attributeValue)
                                        : AttributeValueParser
                                                .parseColorStateList(
                                                        solleVikHorizontalMultiPageContainerStepIndicatorView
                                                                .getContext(),
                                                        attributeValue
                                                )
                                                .getDefaultColor()
                        );
                        success = true;
                        break;
                    case "app:ds_horizontalMultiPageContainerStepIndicatorViewStrokeWidth":
                        solleVikHorizontalMultiPageContainerStepIndicatorView.setStrokeWidth(
                                AttributeValueParser.parseDimension(context, attributeValue)
                        );
                        success = true;
                        break;
                    // An unmatched name sets nothing on the indicator and yields false.
                    default:
                        success = false;
                }
                break;
            }
            default: {
                // SolleVikRegisterWithoutPasswordActionView
                SolleVikRegisterWithoutPasswordActionView solleVikRegisterWithoutPasswordActionView =
                        (SolleVikRegisterWithoutPasswordActionView) view;
                Context context = solleVikRegisterWithoutPasswordActionView.getContext();
                switch (attributeNamespace) {
                    // The email is set from a resource id rather than a string, so it is parsed
                    // with parseResourceId, like the target and checkbox attributes.
                    case "app:ds_registerWithoutPasswordActionEmail":
                        solleVikRegisterWithoutPasswordActionView.setEmail(
                                AttributeValueParser.parseResourceId(attributeValue)
                        );
                        success = true;
                        break;
                    case "app:ds_target":
                        solleVikRegisterWithoutPasswordActionView.setTargetResId(
                                AttributeValueParser.parseResourceId(attributeValue)
                        );
                        success = true;
                        break;
                    case "app:ds_termsAcceptanceCheckbox":
                        solleVikRegisterWithoutPasswordActionView.setTermsAcceptanceCheckboxResId(
                                AttributeValueParser.parseResourceId(attributeValue)
                        );
                        success = true;
                        break;
                    // This inverse flag is the only attribute here that is not a resource id, and
                    // it needs the Context for parseBoolean.
                    case "app:ds_termsAcceptanceCheckboxInverse":
                        solleVikRegisterWithoutPasswordActionView.setTermsAcceptanceCheckboxInverse(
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
        // True only if one of the recognised names for the chosen view type ran its setter.
        return success;
    }
}
