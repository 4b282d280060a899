/*
 * Forwards the flash-light switch on the settings screen to the presenter's flash-light toggle, so
 * the user's choice turns the light feature on or off.
 */
package settings;

import android.widget.CompoundButton;

import com.ralvalor.android.apps.metronome.settings.SettingsFragment;

public final class FlashLightCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The presenter is looked up through this fragment on every change, so it must exist whenever
     * the switch can fire.
     */
    public final SettingsFragment fragment;

    public FlashLightCheckListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The boolean goes straight to the toggle; whether a flash exists is not checked here.
        fragment.presenter.flashLightManager.setEnabled(isChecked);
    }
}
