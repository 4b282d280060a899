/*
 * Decides whether onboarding is shown from a Disposable manager: it shows while the manager is not
 * disposed, and disposing the manager hides it.
 */
package onboarding2;

import app.callback.Disposable;

public final class DynamicOnBoardingCondition implements OnBoardingCondition {
    public final Disposable manager;

    public DynamicOnBoardingCondition(Disposable manager) {
        this.manager = manager;
    }

    @Override
    public final boolean shouldShow() {
        return !this.manager.isDisposed();
    }
}
