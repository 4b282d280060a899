/*
 * Static holder for onboarding collaborators, shared across the process. The lazy condition is
 * built on first use from dynamicOnBoardingManager, so that field must be set before the condition
 * is read. Setting it later does not change a condition that has already been built.
 */
package onboarding2;

import app.callback.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.navigation2.ScreenNavigator;

import store.ValueStore;

public final class OnBoardingRegistry {
    public static final OnBoardingRegistry INSTANCE = new OnBoardingRegistry();

    public static final Lazy<OnBoardingCondition> onBoardingLazy =
            LazyKt.lazy(OnBoardingFactory.INSTANCE);

    public static ScreenNavigator onBoardingSettings;
    public static ValueStore onBoardingTracker;
    public static Disposable dynamicOnBoardingManager;
}
