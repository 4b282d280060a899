/*
 * Keeps the onboarding-complete flag in SharedPreferences and reads it into memory lazily on the
 * first isComplete or markComplete call. markComplete sets and persists true through an
 * asynchronous apply, unless the observed state has debugEnabled set, in which case nothing
 * changes.
 */
package app.onboarding;

import android.content.SharedPreferences;

import sdk.state.ObservableState;

public final class PreferenceOnboardingStore implements OnboardingStore {

    private static final String KEY_ON_BOARDING_COMPLETE = "key.key_on_boarding_complete";

    public final ObservableState debugManager;
    public final SharedPreferences preferences;

    public boolean complete;
    public boolean loaded;

    public PreferenceOnboardingStore(ObservableState debugManager,  SharedPreferences preferences) {
        this.debugManager = debugManager;
        this.preferences = preferences;
    }

    @Override
    public boolean isComplete() {
        loadState();

        return complete;
    }

    @Override
    public void markComplete() {
        loadState();

        // The completed state is not persisted while the debug flag is set.
        if (debugManager.getState().debugEnabled) {
            return;
        }

        complete = true;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_ON_BOARDING_COMPLETE, complete);
        editor.apply();
    }

    // Reads the stored state once; later calls keep the in-memory value.
    public void loadState() {
        if (loaded) {
            return;
        }

        loaded = true;

        // The in-memory value serves as the default, so a missing key yields false unless complete
        // was set directly beforehand.
        complete = preferences.getBoolean(KEY_ON_BOARDING_COMPLETE, complete);
    }
}
