/*
 * Ends the short flow when the return-to-app button is clicked. It tags the ReturnToAppAction with
 * the button-click reason, logs the session end through the screen's navigator, and then hands the
 * action to the screen's action executor.
 */
package app.action2;

import android.view.View;

import app.action.ReturnToAppAction;
import app.action.executor.ExecutionListener;
import app.flow2.AnalyticsSink;
import viewfactory.DebouncedClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class ReturnToAppClickListener extends DebouncedClickListener {
    
    public final ReturnToAppAction pageState;
    public final ActionBinder screen;
    public final InstallationContext installationContext;

    
    public ReturnToAppClickListener(ReturnToAppAction pageState, ActionBinder screen, InstallationContext installationContext) {
        this.pageState = pageState;
        this.screen = screen;
        this.installationContext = installationContext;
    }

    
    @Override
    public void onDebouncedClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // This is set before execution so the executor gets an action that already carries the
        // reason; because the action object is held here, the reason stays on it after the click.
        pageState.returnToAppReason = AnalyticsSink.ShortFlowEventType.RETURN_TO_APP_BUTTON_CLICKED;
        ExecutionListener.ExecutionContext executionContext = ActionBinder.createExecutionContext(screen, installationContext, 0, 2, null);
        // Runs before onExecute, so the session-end event is logged ahead of anything the action
        // does.
        screen.navigator.logSessionEnded(new AnalyticsSink.AllLayersData(screen.placementRequest), screen.pageContainerUuid);
        screen.actionExecutor.onExecute(pageState, executionContext);
    }

    
}
