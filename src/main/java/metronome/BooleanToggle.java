/*
 * Same shape as BooleanSetting: observable enabled flag with a matching setter.
 */
package metronome;

import androidx.lifecycle.LiveData;

public interface BooleanToggle {

    LiveData<Boolean> getEnabled();

    void setEnabled(boolean enabled);
}
