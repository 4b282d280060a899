/*
 * Adds two outcomes to SocialAuthClient.SignInRequest: onSuccess carries no data, and onError
 * carries a message text.
 */
package app.action.executor;

import app.flow2.SocialAuthClient;

/**
 * The outcome of a sign-in with a token (the forgotten-password request).
 */
public interface AuthCallback extends SocialAuthClient.SignInRequest {

    void onSuccess();

    void onError(String message);
}
