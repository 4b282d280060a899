package app.onboarding;

/**
 * Reports and records whether onboarding finished; implementations choose how it persists.
 */
public interface OnboardingStore {

    /**
     * @return boolean if the onboarding flow has been completed.
     */
    boolean isComplete();

    /**
     * Marks the onboarding flow as completed.
     */
    void markComplete();

}
