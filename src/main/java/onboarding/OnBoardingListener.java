/*
 * Single callback that receives a failure message from an onboarding page.
 */
package onboarding;

/** Told when an onboarding page fails. */
public interface OnBoardingListener {
    void reportFailure(String message);
}
