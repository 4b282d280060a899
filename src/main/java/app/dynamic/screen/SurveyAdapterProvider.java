package app.dynamic.screen;

import answers.AnswerStore;
import app.survey.SurveyHandle;
import vb.a_2;
import app.reflect.f_2;
import x1.d_2;

/**
 * Wraps the AnswerStore from the surveyStore of AppGraph.graph in a SurveyHandle; it never uses a
 * graph passed in.
 */
public final class SurveyAdapterProvider extends f_2 implements a_2<Object> {

    public static final SurveyAdapterProvider INSTANCE;

    @Override
    public final Object a() {

        AppGraph graph = AppGraph.graph;

        d_2.f(graph);
        AnswerStore surveyStore = (AnswerStore) graph.surveyStore.a();

        SurveyHandle taskRunner = new SurveyHandle(surveyStore);

        return taskRunner;
    }

    static {
        SurveyAdapterProvider surveyAdapterProvider = new SurveyAdapterProvider();

        INSTANCE = surveyAdapterProvider;

    }
}
