package app.dynamic.screen;

import android.content.Context;
import android.content.SharedPreferences;
import app.onboarding.PreferenceOnboardingStore;
import onboarding.OnboardingController;
import sdk.state.ObservableState;
import vb.a_2;
import app.reflect.f_2;
import x1.d_2;

/**
 * Builds the onboarding controller over a preference store that shares the ObservableState kept in
 * eventState.
 */
public final class OnboardingProvider extends f_2 implements a_2 {

    public static final OnboardingProvider INSTANCE;

    @Override
    public final Object a() {

        AppGraph graph = AppGraph.graph;

        d_2.f(graph);

        ObservableState eventTracker = (ObservableState) graph.eventState.a();

        graph = AppGraph.graph;

        d_2.f(graph);

        Context context = graph.baseConfig.app;

        d_2.h(context, "graph!!.baseConfig.app");
        // Saved onboarding state lives under this file name; renaming it loses that state. 0 is
        // Context.MODE_PRIVATE.
        SharedPreferences sharedPrefs = context.getSharedPreferences("dynamic_screen_screen_on_boarding_storage", 0);

        d_2.h(sharedPrefs, "getContext().getSharedPr\u2026xt.MODE_PRIVATE\n        )");

        PreferenceOnboardingStore onboardingStore = new PreferenceOnboardingStore(eventTracker, sharedPrefs);

        return new OnboardingController(onboardingStore);
    }

    static {
        OnboardingProvider onboardingProvider = new OnboardingProvider();

        INSTANCE = onboardingProvider;

    }
}
