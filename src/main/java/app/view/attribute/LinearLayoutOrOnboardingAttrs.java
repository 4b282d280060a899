/*
 * Applies attribute strings to one of two view types chosen by kind: 0 handles LinearLayout and
 * any other value handles the onboarding-complete action view. acceptsView and applyAttribute test
 * the same kind, so the casts match the accepted type. Each known name maps to one setter through
 * AttributeValueParser. An unknown name or an unrecognised orientation returns false and leaves
 * the view unchanged.
 */
package app.view.attribute;

import android.view.View;
import android.widget.LinearLayout;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikOnBoardingCompleteActionView;

import attributevalue.AttributeValueParser;

/*
 Handles LinearLayout attributes when kind is 0, otherwise SolleVikOnBoardingCompleteActionView attributes.
*/
public final class LinearLayoutOrOnboardingAttrs implements AttributeHandler<View> {
    /**
     * Set once in the constructor; every nonzero value, not just 1, picks the action view.
     */
    public final int kind; // 0 - LinearLayout

    public LinearLayoutOrOnboardingAttrs(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean applyAttribute(View view, String name, String value) {
        boolean result = true;

        switch (kind) {
            case 0:
                LinearLayout linearLayout = (LinearLayout) view;

                switch (name) {
                    case "android:clipChildren":
                        linearLayout.setClipChildren(AttributeValueParser.resolveBoolean(linearLayout.getContext(), value));
                        break;
                    case "android:gravity":
                        // parseGravity takes no context, so the gravity string is parsed directly
                        // without resource lookup.
                        linearLayout.setGravity(AttributeValueParser.parseGravity(value));
                        break;
                    case "android:orientation":
                        // Accepts either the XML words or their enum digits, so "vertical" and "1"
                        // are equal; "VERTICAL" or "2" falls to the default and returns false.
                        switch (value) {
                            case "horizontal":
                            case "0":
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                break;
                            case "vertical":
                            case "1":
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                break;
                            default:
                                return false;
                        }
                        break;
                    default:
                        return false;
                }
                break;
            default:
                SolleVikOnBoardingCompleteActionView dsActionView = (SolleVikOnBoardingCompleteActionView) view;
                view.getContext();

                switch (name) {
                    case "app:ds_target":
                        // The value is parsed into the id of the view this action targets.
                        dsActionView.setTargetResId(AttributeValueParser.parseViewId(value));
                        break;
                    default:
                        return false;
                }
        }
        return result;
    }

    @Override
    public boolean acceptsView(View view) {
        switch (kind) {
            case 0:
                return view instanceof LinearLayout;
            default:
                return view instanceof SolleVikOnBoardingCompleteActionView;
        }
    }

}
