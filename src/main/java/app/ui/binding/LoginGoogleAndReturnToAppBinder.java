/*
 * Binds layout attributes onto either the Google login button (kind 0) or the return-to-app action
 * view (any other kind). Each attribute value string is turned into a typed value with
 * AttributeValueParser and handed to a single setter. applyAttribute casts the view without
 * checking, so it must follow a true acceptsView for the same view and kind. Each branch
 * recognises exactly one attribute name; every other name returns false without touching the view.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikLoginGoogleButton;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikReturnToAppActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Handles two view types: kind 0 binds SolleVikLoginGoogleButton, and any other kind binds
 * SolleVikReturnToAppActionView.
 */
public final class LoginGoogleAndReturnToAppBinder implements AttributeHandler {

    public final int kind;

    public LoginGoogleAndReturnToAppBinder(int kind) { this.kind = kind; }

    @Override
    public final boolean acceptsView(View view) {
        switch (kind) {
            // Only the exact value 0 selects the login button; any other kind falls through to the
            // default branch.
            case 0: return view instanceof SolleVikLoginGoogleButton;
            default: return view instanceof SolleVikReturnToAppActionView;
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
            case 0: {
                // SolleVikLoginGoogleButton
                SolleVikLoginGoogleButton solleVikLoginGoogleButton =
                        (SolleVikLoginGoogleButton) view;
                Context context = solleVikLoginGoogleButton.getContext();
                switch (attributeNamespace) {
                    // The value goes through parseString with the view's Context before setText,
                    // rather than being set as the raw string.
                    case "app:ds_loginGoogleText":
                        solleVikLoginGoogleButton.setText(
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
                // SolleVikReturnToAppActionView
                SolleVikReturnToAppActionView solleVikReturnToAppActionView =
                        (SolleVikReturnToAppActionView) view;
                Context context = solleVikReturnToAppActionView.getContext();
                switch (attributeNamespace) {
                    // This is the only attribute the return-to-app view accepts; its value becomes
                    // a resource id via parseResourceId.
                    case "app:ds_target":
                        solleVikReturnToAppActionView.setTargetResId(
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
        // True only when the single recognised name matched for the chosen view type.
        return success;
    }
}
