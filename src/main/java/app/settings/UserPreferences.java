/*
 * Gives the unlocked state as LiveData for observers rather than as a plain getter.
 */
package app.settings;

import androidx.lifecycle.LiveData;

/**
 * Whether the user has the premium features unlocked; the value is never null.
 */
public interface UserPreferences {
    LiveData<Boolean> unlockedState();
}
