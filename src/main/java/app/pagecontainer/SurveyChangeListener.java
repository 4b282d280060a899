/*
 * Reacts to AnswerStore changes for the presenter. Any change, whatever the question, reruns every
 * input-condition action; survey choice actions are re-applied only when they belong to the
 * changed question.
 */
package app.pagecontainer;

import answers.AnswerStore;
import app.action.Action;
import app.action.InputConditionAction;
import app.action.SurveyChoiceAction;
import app.action.executor.ExecutionListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listens to survey change events
 */
public final class SurveyChangeListener implements AnswerStore.ChangeListener {
    public final ScreenPresenter presenter;

    public SurveyChangeListener(ScreenPresenter screenPresenter) {
        this.presenter = screenPresenter;
    }

    @Override
    public void onChanged(String questionId) {
        Intrinsics.checkNotNullParameter(questionId, "questionId");
        for (Action action : presenter.allActions) {
            if (action instanceof InputConditionAction) {
                // questionId is not compared here, so one answer change executes all
                // input-condition actions, each with its own context using analytics id 1.
                ExecutionListener.ExecutionContext executionContext = presenter.createExecutionContext(1);
                presenter.actionExecutor.onExecute(action, executionContext);
            } else if (action instanceof SurveyChoiceAction) {
                SurveyChoiceAction surveyChoiceAction = (SurveyChoiceAction) action;
                // For example, a change to question q1 forwards only the choice actions whose
                // surveyChoice.questionId is q1; areEqual also treats two nulls as equal.
                boolean hasQuestionId = Intrinsics.areEqual(questionId, surveyChoiceAction.surveyChoice.questionId);
                if (!hasQuestionId) {
                    continue;
                }
                presenter.surveyChoiceListener.onSurveyChoice(surveyChoiceAction);
            }
        }
    }
}
