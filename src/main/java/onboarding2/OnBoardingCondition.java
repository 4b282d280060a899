/*
 * A single check for whether onboarding should be shown. DynamicOnBoardingCondition answers it
 * from a Disposable's state.
 */
package onboarding2;

public interface OnBoardingCondition {

    public boolean shouldShow();
}
