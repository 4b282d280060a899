/*
 * Forwards the settings screen's background-mode switch to the presenter's background setting, so
 * every check or uncheck by the user is passed on unchanged.
 */
package settings;

import android.widget.CompoundButton;

import com.ralvalor.android.apps.metronome.settings.SettingsFragment;

public final class BackgroundModeCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The fragment is only a path to its presenter; the listener reads fragment.presenter on each
     * change, so the presenter must be set before the switch fires.
     */
    public final SettingsFragment fragment;

    public BackgroundModeCheckListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The switch's new state is written as is, with no check against the current value.
        fragment.presenter.backgroundManager.setEnabled(isChecked);
    }
}
