/*
 * Stand-in for the account sign-in services the page actions use (own e-mail accounts and the
 * Google, Facebook and Apple providers). Accounts live in memory for the process; no provider app
 * is on the device, so provider sign-in fails and there is no provider session to end.
 */
package signin;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import app.flow2.LoginProvider;
import app.flow2.SocialAuthClient;

public final class SignInStandIn implements SocialAuthClient {

    // Each registered e-mail with its password, null for an account registered without one.
    private final Map<String, String> accounts = new HashMap<>();

    @Override
    public void signInWithToken(Activity activityReference, String token, SignInRequest request) {
        // No mail can be sent from here, and the request has nothing to be told.
    }

    @Override
    public void signIn(Activity activityReference, String email, String password, FailureCallback failureCallback) {
        if (email == null || email.trim().isEmpty() || accounts.containsKey(email)) {
            if (failureCallback != null) {
                failureCallback.onFailure();
            }
            return;
        }
        accounts.put(email, password);
    }

    @Override
    public void signInWithProvider(Activity activityReference, LoginProvider provider, FailureCallback failureCallback) {
        if (failureCallback != null) {
            failureCallback.onFailure();
        }
    }

    @Override
    public void signOutFromProvider(Activity activityReference, LoginProvider provider, SuccessCallback successCallback) {
        if (successCallback != null) {
            successCallback.onSuccess();
        }
    }

    @Override
    public void linkAccount(Activity activity, String userId, String token, SuccessCallback successCallback) {
        // Only an account registered through signIn logs in, with the password it was registered
        // with; the interface has no failure callback.
        if (token == null || !token.equals(accounts.get(userId))) {
            return;
        }
        if (successCallback != null) {
            successCallback.onSuccess();
        }
    }
}
