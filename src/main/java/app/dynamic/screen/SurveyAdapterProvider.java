/*
 * Lazy initializer for AppGraph.taskRunner: wraps the AnswerStore from surveyStore in a
 * SurveyHandle. Reading it builds surveyStore first, and the handle shares that store with
 * GraphAccessor.getTaskRunner callers rather than getting its own.
 */
package app.dynamic.screen;

import answers.AnswerStore;
import app.survey.SurveyHandle;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class SurveyAdapterProvider extends LambdaBase implements Function0<Object> {

    public static final SurveyAdapterProvider INSTANCE;

    @Override
    public final Object invoke() {

        AppGraph graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        AnswerStore surveyStore = (AnswerStore) graph.surveyStore.getValue();

        SurveyHandle taskRunner = new SurveyHandle(surveyStore);

        return taskRunner;
    }

    static {
        SurveyAdapterProvider surveyAdapterProvider = new SurveyAdapterProvider();

        INSTANCE = surveyAdapterProvider;

    }
}
