/*
 * Static slots the home screen reads when it is created; each reads null until it is assigned, so
 * reading one before start-up gives null.
 */
package modules;

import app.billing2.SubscriptionStatus;

import appevents.AppEventsStore;

import onboarding2.OnBoardingRegistry;

/**
 * The modules the home screen reads when it is created; MetronomeApp sets them at start.
 */
public final class AppModules {
    public static AppEventsStore appEventModule;
    public static SubscriptionStatus appInitializer;
    public static OnBoardingRegistry onBoardingModule;

    private AppModules() {
    }
}
