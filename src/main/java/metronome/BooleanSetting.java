/*
 * Interface for one observable boolean value plus a setter that changes it.
 */
package metronome;

import androidx.lifecycle.LiveData;

/**
 * Generic boolean toggle.
 */
public interface BooleanSetting {

    LiveData<Boolean> getEnabled();

    void setEnabled(boolean enabled);
}
