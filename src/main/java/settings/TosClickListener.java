/*
 * Sends a tap on the terms-of-service item to the settings fragment, which opens the terms page
 * itself.
 */
package settings;

import android.view.View;

import com.ralvalor.android.apps.metronome.settings.SettingsFragment;

public final class TosClickListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    public TosClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is unused; any click on the item opens the page.
        fragment.openTermsOfService();
    }
}
