package onboarding2;

import app.callback.Disposable;

import lazy.Lazy;

import app.navigation2.ScreenNavigator;

import tracking.OnBoardingTracker;

/**
 * Static holders for onboarding collaborators. The lazy condition reads dynamicOnBoardingManager,
 * so it must be assigned before first use.
 */
public final class OnBoardingRegistry {
    public static final OnBoardingRegistry INSTANCE = new OnBoardingRegistry();

    public static final Lazy<OnBoardingCondition> onBoardingLazy =
            new Lazy<>(OnBoardingFactory.INSTANCE);

    public static ScreenNavigator onBoardingSettings;
    public static OnBoardingTracker onBoardingTracker;
    public static Disposable dynamicOnBoardingManager;
}
