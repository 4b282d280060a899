/*
 * Debounced click handler for a FlaggedAction. It logs a flow start, sets the action's reason to
 * CLOSE_BUTTON_CLICKED and then executes the action through the binder's executor.
 */
package app.action2;

import android.view.View;

import app.action.FlaggedAction;
import app.action.executor.ExecutionListener;
import app.flow2.AnalyticsSink;
import viewfactory.DebouncedClickListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class CloseClickListener extends DebouncedClickListener {
	public final ActionBinder binder;
	public final InstallationContext context;
	public final FlaggedAction action;

	@Override
	public final void onDebouncedClick(View view) {
		Intrinsics.checkNotNullParameter(view, "v");
		ExecutionListener.ExecutionContext flawedContext = ActionBinder.createExecutionContext(this.binder, this.context, 0, 2, null);
		AnalyticsSink.AllLayersData placement = new AnalyticsSink.AllLayersData(this.binder.placementRequest);
		// Logging runs before execution here, the reverse of BuyClickListener.
		this.binder.navigator.logFlowStarted(placement, this.binder.pageContainerUuid);
		FlaggedAction flaggedAction = this.action;
		AnalyticsSink.FlowEventType flowEventType = AnalyticsSink.FlowEventType.CLOSE_BUTTON_CLICKED;
		Objects.requireNonNull(flaggedAction);
		// The reason is written onto the shared action instance before onExecute so the executor
		// can read it. It stays set after the click.
		flaggedAction.reason = flowEventType;
		this.binder.actionExecutor.onExecute(this.action, flawedContext);
	}

	public CloseClickListener(ActionBinder binder, InstallationContext context, FlaggedAction action) {
		super();
		this.binder = binder;
		this.context = context;
		this.action = action;
	}
}
