/*
 * Maps each extraction RequestState delivered to this lifecycle Observer to what the presenter's
 * HomeView shows.
 */
package app.home;

import androidx.lifecycle.Observer;

import com.ralvalor.metronome.R;

import metronome.RequestState;

public final class ExtractionStateObserver implements Observer {
    public final HomePresenter homePresenter;

    public ExtractionStateObserver(HomePresenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    @Override
    public final void onChanged(Object state) {
        RequestState requestState = (RequestState) state;
        // Switches on the enum's declaration order. The first two constants both show the loading
        // message with the loading flag set, the third shows the error message with the error flag
        // set, and the fourth shows onboarding.
        switch (requestState.ordinal()) {
            case 0:
            case 1:
                HomeView homeView = this.homePresenter.homeView;
                homeView.showMessage(R.string.home_message_loading, true, false);
                return;
            case 2:
                homeView = this.homePresenter.homeView;
                homeView.showMessage(R.string.home_message_error, false, true);
                return;
            case 3:
                homeView = this.homePresenter.homeView;
                homeView.showOnboarding();
                return;
            default:
                throw new IllegalArgumentException("extractionState cannot be null");
        }
    }
}
