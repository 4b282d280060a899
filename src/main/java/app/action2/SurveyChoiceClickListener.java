/*
 * Runs a SurveyChoiceAction when the bound choice view is clicked. It builds an execution context
 * from the screen binder and installation context, then hands the action to the binder's action
 * executor. The clicked view is not used, so every click runs the same stored action.
 */
package app.action2;

import android.view.View;

import app.action.SurveyChoiceAction;
import app.action.executor.ExecutionListener;
import kotlin.jvm.internal.Intrinsics;

public final class SurveyChoiceClickListener implements View.OnClickListener {

        public final ActionBinder screen;
        public final InstallationContext installationContext;
        public final SurveyChoiceAction surveyChoiceAction;

        public SurveyChoiceClickListener(ActionBinder screen, InstallationContext installationContext, SurveyChoiceAction surveyChoiceAction) {
            this.screen = screen;
            this.installationContext = installationContext;
            this.surveyChoiceAction = surveyChoiceAction;
        }

        @Override
        public void onClick(View v) {
            ActionBinder screen = this.screen;
            InstallationContext installationContext = this.installationContext;
            SurveyChoiceAction surveyChoiceAction = this.surveyChoiceAction;
            // The constructor accepts nulls, so these checks are what throw, on the first click,
            // before any context is built.
            Intrinsics.checkNotNullParameter(screen, "this$0");
            Intrinsics.checkNotNullParameter(installationContext, "$installationContext");
            Intrinsics.checkNotNullParameter(surveyChoiceAction, "$surveyChoiceAction");
            ExecutionListener.ExecutionContext executionContext = ActionBinder.createExecutionContext(screen, installationContext, 0, 2, null);
            screen.actionExecutor.onExecute(surveyChoiceAction, executionContext);
        }
    }
