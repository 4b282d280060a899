/*
 * Lists the four sign-in providers passed to AnalyticsSink and SocialAuthClient calls.
 */
package app.flow2;

public enum LoginProvider {
    APPLE,
    FACEBOOK,
    GOOGLE,

    MWM
}
