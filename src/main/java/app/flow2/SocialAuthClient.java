/*
 * Declares sign-in operations that run against an Activity: by token, by email with an optional
 * password, or through a LoginProvider. It also covers signing out from a provider and linking an
 * account by user id and token. Callbacks are nullable and one-sided: the email and provider
 * sign-ins take only a FailureCallback, sign-out and linking take only a SuccessCallback, and
 * signInWithToken takes a SignInRequest, which declares no methods.
 */
package app.flow2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SocialAuthClient {
    void signInWithToken(
            @NonNull Activity activityReference,
            @NonNull String token,
            @NonNull SocialAuthClient.SignInRequest request
    );

    void signIn(
            @NonNull Activity activityReference,
            @NonNull String email,
            @Nullable String password,
            @Nullable FailureCallback failureCallback
    );

    void signInWithProvider(
            @NonNull Activity activityReference,
            @NonNull LoginProvider provider,
            @Nullable FailureCallback failureCallback
    );

    void signOutFromProvider(
            @NonNull Activity activityReference,
            @NonNull LoginProvider provider,
            @Nullable SuccessCallback successCallback
    );

    void linkAccount(
            @NonNull Activity activity,
            @NonNull String userId,
            @NonNull String token,
            @Nullable SuccessCallback successCallback
    );

    interface SignInRequest { }

    interface FailureCallback {
        void onFailure();
    }

    interface SuccessCallback {
        void onSuccess();
    }
}
