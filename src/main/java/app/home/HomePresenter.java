/*
 * Holds the home screen's collaborators and builds its own ExtractionStateObserver and retry
 * IndexedAction, both bound to this presenter.
 */
package app.home;

import actions.IndexedAction;

import analytics2.TrackingListener;

import app.billing2.SubscriptionStatus;

import metronome.MetronomeViewModel;

import onboarding2.OnBoardingCondition;

public final class HomePresenter {
    public final ExtractionStateObserver extractionStateObserver;
    public final MetronomeViewModel extractionRepository;
    /**
     * Not set by the constructor and not final. It must be assigned before the observer receives a
     * state, because ExtractionStateObserver reads it on every change.
     */
    public HomeView homeView;
    public final TrackingListener settingsRepository;
    public final IndexedAction retryAction;
    public final SubscriptionStatus analyticsTracker;
    public final OnBoardingCondition onBoardingStrategy;

    public HomePresenter(MetronomeViewModel metronomeViewModel, TrackingListener trackingListener, SubscriptionStatus subscriptionStatus, OnBoardingCondition onBoardingCondition) {
        extractionRepository = metronomeViewModel;
        settingsRepository = trackingListener;
        analyticsTracker = subscriptionStatus;
        onBoardingStrategy = onBoardingCondition;
        retryAction = new IndexedAction(this, 1);
        extractionStateObserver = new ExtractionStateObserver(this);
    }
}
