/*
 * Adapts the SolleVikSeekBar listener callback to a TextValueAction. The callback carries no
 * progress value or source flag, so unlike SeekBarProgressListener it runs the action on every
 * reported change. The action runs through an execution context built from the screen binder and
 * installation context.
 */
package app.action2;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikSeekBar;

import app.action.TextValueAction;
import app.action.executor.ExecutionListener;
import kotlin.jvm.internal.Intrinsics;

public final class SurveySeekBarListener implements SolleVikSeekBar.Listener {

    public final ActionBinder screen;
    public final InstallationContext installationContext;
    public final TextValueAction surveySeekBarAction;

    public SurveySeekBarListener(ActionBinder screen, InstallationContext installationContext, TextValueAction surveySeekBarAction) {
        this.screen = screen;
        this.installationContext = installationContext;
        this.surveySeekBarAction = surveySeekBarAction;
    }

    @Override
    public void onProgressChanged() {
        ActionBinder screen = this.screen;
        InstallationContext installationContext = this.installationContext;
        TextValueAction surveySeekBarAction = this.surveySeekBarAction;

        // These are checked on each callback rather than in the constructor, so a listener holding
        // a null reference throws only when progress first changes.
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullParameter(installationContext, "$installationContext");
        Intrinsics.checkNotNullParameter(surveySeekBarAction, "$surveySeekBarAction");

        ExecutionListener.ExecutionContext executionContext = ActionBinder.createExecutionContext(screen, installationContext, 0, 2, null);
        screen.actionExecutor.onExecute(surveySeekBarAction, executionContext);
    }
}
