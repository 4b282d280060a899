/*
 * Single entry point through which a page runs an action in the execution context it was triggered
 * in, plus a callback for survey choices.
 */
package pagecontainer;

import app.action.Action;
import app.action.SurveyChoiceAction;
import app.action.executor.ExecutionListener;

/**
 * Runs the actions of one page of a multi-page container.
 */
public interface ActionSink {

    void execute(Action action, ExecutionListener.ExecutionContext executionContext);

    interface SurveyChoiceListener {
        void onSurveyChoice(SurveyChoiceAction surveyChoiceAction);
    }
}
