/*
 * Runs the home screen's setup the first time the observed state is published. It stops observing,
 * shows the content, and shows the empty state if the onboarding strategy asks for it. It then
 * starts following the extraction status with the presenter's observer.
 */
package actions;

import androidx.lifecycle.Observer;

import app.home.HomePresenter;
import app.home.HomeView;

/**
 * The home screen's initialization listener: once the app's initialization state is published, it
 * shows the main UI, opens the onboarding while its condition holds, and follows the preparation of
 * the sounds.
 */
public final class IndexedAction implements Observer<Boolean> {
    public final HomePresenter presenter;

    public IndexedAction(HomePresenter presenter, int kind) {
        this.presenter = presenter;
    }

    /**
     * The Boolean itself is never read: true and false both run every step.
     */
    @Override
    public void onChanged(Boolean initialized) {
        // Once per start of the screen: later changes of the state open no second onboarding.
        presenter.analyticsTracker.observeSubscribed().removeObserver(this);
        HomeView view = presenter.homeView;
        view.showContent();
        if (presenter.onBoardingStrategy.shouldShow()) {
            view.showEmptyState();
        }
        // observeForever binds the observer to no lifecycle, so it stays registered after this
        // observer has removed itself.
        presenter.extractionRepository.getExtractionStatus().observeForever(presenter.extractionStateObserver);
    }
}
