package app.settings;

import androidx.lifecycle.LiveData;

/**
 * The user's premium state: true while the premium levels are unlocked.
 */
public interface UserPreferences {
    LiveData<Boolean> unlockedState();
}
