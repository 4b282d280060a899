/*
 * Updates a view's selected state from the stored survey answers when a SurveyChoiceAction is
 * reported. The answer store is taken from AppGraph on each call.
 */
package pagecontainer;

import app.action.SurveyChoiceAction;
import app.dynamic.screen.AppGraph;
import app.flow2.SurveyAnswer;
import answers.AnswerStore;
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_horizontal_multi_pages_page_view.PageContainerHorizontalMultiPagesPageView;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleStateUpdater implements ActionSink.SurveyChoiceListener {
    public final PageContainerHorizontalMultiPagesPageView pageView;

    @Override
    public void onSurveyChoice(SurveyChoiceAction surveyChoiceAction) {
        // The answer store is read from AppGraph.graph on every call, so the instance must be
        // set by then.
        AppGraph graph = AppGraph.graph;
        Intrinsics.checkNotNull(graph);

        // The value is cast without a check, so a different type in graph.surveyStore fails here
        // with ClassCastException.
        AnswerStore surveyRepository = (AnswerStore) graph.surveyStore.getValue();

        Intrinsics.checkNotNull(surveyChoiceAction);
        final SurveyAnswer surveyChoice = surveyChoiceAction.surveyChoice;
        String questionId = surveyChoice.questionId;
        String answer = surveyChoice.answerId;

        // Only the target type with ordinal 1 acts. There the view is selected exactly when the
        // stored answers for the question contain this answer id, and every other target type
        // leaves the view unchanged.
        switch (surveyChoiceAction.actionOnTargetType.ordinal()) {
            case 1: {
                pageView.findViewById(((SurveyChoiceAction)surveyChoiceAction).viewId).setSelected(surveyRepository.getAnswers(questionId).contains(answer));
                return;
            }
        }
    }

    public ToggleStateUpdater(PageContainerHorizontalMultiPagesPageView pageContainerHorizontalMultiPagesPageView) {
        this.pageView = pageContainerHorizontalMultiPagesPageView;
    }
}
