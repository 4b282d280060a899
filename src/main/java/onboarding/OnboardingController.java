/*
 * Adapts the onboarding store to Disposable: dispose writes completion into the store, and
 * isDisposed reads it back. The disposed state is therefore whatever the store holds, shared with
 * anything else that marks completion.
 */
package onboarding;

import app.callback.Disposable;
import app.onboarding.OnboardingStore;

/** The dynamic onboarding: disposed once completed, which the store keeps across starts. */
public final class OnboardingController implements Disposable {
    public final OnboardingStore onboardingStore;

    public OnboardingController(OnboardingStore onboardingStore) {
        this.onboardingStore = onboardingStore;
    }

    @Override
    public void dispose() {
        onboardingStore.markComplete();
    }

    @Override
    public boolean isDisposed() {
        return onboardingStore.isComplete();
    }
}
