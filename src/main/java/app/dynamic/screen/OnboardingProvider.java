/*
 * Lazy initializer for AppGraph.analytics2: an OnboardingController over a
 * PreferenceOnboardingStore that combines the shared eventState holder with a private
 * SharedPreferences file. GraphAccessor.getAnalytics returns the result cast to Disposable.
 */
package app.dynamic.screen;

import android.content.Context;
import android.content.SharedPreferences;
import app.onboarding.PreferenceOnboardingStore;
import onboarding.OnboardingController;
import sdk.state.ObservableState;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingProvider extends LambdaBase implements Function0 {

    public static final OnboardingProvider INSTANCE;

    @Override
    public final Object invoke() {

        AppGraph graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        ObservableState eventTracker = (ObservableState) graph.eventState.getValue();

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        Context context = graph.baseConfig.app;

        Intrinsics.checkNotNullExpressionValue(context, "graph!!.baseConfig.app");
        // Mode 0 is Context.MODE_PRIVATE; the file name must stay fixed, since a different name
        // opens a new, empty preference file and previously written values would not be found.
        SharedPreferences sharedPrefs = context.getSharedPreferences("dynamic_screen_screen_on_boarding_storage", 0);

        Intrinsics.checkNotNullExpressionValue(sharedPrefs, "getContext().getSharedPr\u2026xt.MODE_PRIVATE\n        )");

        PreferenceOnboardingStore onboardingStore = new PreferenceOnboardingStore(eventTracker, sharedPrefs);

        return new OnboardingController(onboardingStore);
    }

    static {
        OnboardingProvider onboardingProvider = new OnboardingProvider();

        INSTANCE = onboardingProvider;

    }
}
