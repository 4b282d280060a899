/*
 * Sets a survey choice view's selected state from the answers stored for its question, reading the
 * AnswerStore from AppGraph.graph on each call.
 */
package app.pagecontainer;

import android.view.View;

import answers.AnswerStore;
import app.action.SurveyChoiceAction;
import app.flow2.SurveyAnswer;
import app.dynamic.screen.AppGraph;
import kotlin.jvm.internal.Intrinsics;

/**
 * Updates the selection of a survey choice view from the stored answers.
 */
public final class SurveyChoiceHandler implements ScreenPresenter.SurveyChoiceListener {
    public final SinglePageContainerView host;

    public SurveyChoiceHandler(SinglePageContainerView host) {
        this.host = host;
    }

    @Override
    public void onSurveyChoice(SurveyChoiceAction surveyChoiceAction) {
        Intrinsics.checkNotNullParameter(surveyChoiceAction, "surveyChoiceAction");
        AppGraph appGraph = AppGraph.graph;
        Intrinsics.checkNotNull(appGraph);
        // AppGraph.graph must already be set, or this throws.
        AnswerStore answerStore = (AnswerStore) appGraph.surveyStore.getValue();
        SurveyAnswer surveyChoice = surveyChoiceAction.surveyChoice;
        String questionId = surveyChoice.questionId;
        String choiceId = surveyChoice.answerId;
        // Only the target-type constant with ordinal 1 does anything; every other ordinal leaves
        // the view untouched.
        switch (surveyChoiceAction.actionOnTargetType.ordinal()) {
            case 1:
                // The view must exist in host.container. It becomes selected when the stored
                // answers for the question contain the choice id; for example, answers {a, c}
                // select choice c and deselect choice b.
                View view = host.container.findViewById(surveyChoiceAction.viewId);
                view.setSelected(answerStore.getAnswers(questionId).contains(choiceId));
                break;
            default:
                break;
        }
    }
}
