package app.dynamic.screen;

import android.content.Context;
import android.content.SharedPreferences;
import answers.SharedPrefsAnswerStore;
import vb.a_2;
import app.reflect.f_2;
import x1.d_2;

/**
 * Builds the AnswerStore that getTaskRunner and SurveyAdapterProvider read from surveyStore.
 */
public final class SurveyManagerProvider extends f_2 implements a_2 {

    public static final SurveyManagerProvider INSTANCE;

    @Override
    public final Object a() {

        AppGraph graph = AppGraph.graph;

        d_2.f(graph);

        Context context = graph.baseConfig.app;

        d_2.h(context, "graph!!.baseConfig.app");

        // Stored answers live under this preferences name; renaming it leaves them behind. 0 is
        // Context.MODE_PRIVATE.
        SharedPreferences sharedPrefs = context.getSharedPreferences("dynamic_screen_survey_manager", 0);

        d_2.h(sharedPrefs, "getContext().getSharedPr\u2026xt.MODE_PRIVATE\n        )");

        SharedPrefsAnswerStore surveyManager = new SharedPrefsAnswerStore(sharedPrefs);

        return surveyManager;
    }

    static {
        SurveyManagerProvider surveyManagerProvider = new SurveyManagerProvider();

        INSTANCE = surveyManagerProvider;

    }
}
