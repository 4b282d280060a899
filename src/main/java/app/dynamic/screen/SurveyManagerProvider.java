/*
 * Lazy initializer for AppGraph.surveyStore: a SharedPrefsAnswerStore backed by a private
 * preference file of the Application, shared by SurveyAdapterProvider and
 * GraphAccessor.getTaskRunner.
 */
package app.dynamic.screen;

import android.content.Context;
import android.content.SharedPreferences;
import answers.SharedPrefsAnswerStore;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class SurveyManagerProvider extends LambdaBase implements Function0 {

    public static final SurveyManagerProvider INSTANCE;

    @Override
    public final Object invoke() {

        AppGraph graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        Context context = graph.baseConfig.app;

        Intrinsics.checkNotNullExpressionValue(context, "graph!!.baseConfig.app");

        // Mode 0 is Context.MODE_PRIVATE; this name differs from the onboarding file, so the two
        // stores use separate files, and renaming it starts from an empty file.
        SharedPreferences sharedPrefs = context.getSharedPreferences("dynamic_screen_survey_manager", 0);

        Intrinsics.checkNotNullExpressionValue(sharedPrefs, "getContext().getSharedPr\u2026xt.MODE_PRIVATE\n        )");

        SharedPrefsAnswerStore surveyManager = new SharedPrefsAnswerStore(sharedPrefs);

        return surveyManager;
    }

    static {
        SurveyManagerProvider surveyManagerProvider = new SurveyManagerProvider();

        INSTANCE = surveyManagerProvider;

    }
}
