/*
 * Click handler on the home screen that asks the presenter's MetronomeViewModel to run
 * extractSounds, reaching it through HomeActivity's presenter field.
 */
package app.home;

import android.view.View;

import com.ralvalor.android.apps.metronome.home.HomeActivity;

public final class HomeClickListener implements View.OnClickListener {
    public final HomeActivity homeActivity;

    public HomeClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = HomeActivity.DEFAULT_TAB;
        this.homeActivity.presenter.extractionRepository.extractSounds();
    }
}
