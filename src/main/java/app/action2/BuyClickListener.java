/*
 * Debounced click handler for a ChainedAction. It executes the action through the binder's
 * executor with a new context, then logs a session start carrying the binder's placement and page
 * container uuid.
 */
package app.action2;

import android.view.View;

import app.action.ChainedAction;
import app.action.executor.ExecutionListener;
import app.flow2.AnalyticsSink;
import viewfactory.DebouncedClickListener;
import kotlin.jvm.internal.Intrinsics;

/* ───────────────────────── Click Listeners ───────────────────────── */

public final class BuyClickListener extends DebouncedClickListener {
	public final ActionBinder binder;
	public final InstallationContext context;
	public final ChainedAction action;

	@Override
	public final void onDebouncedClick(View view) {
		Intrinsics.checkNotNullParameter(view, "v");
		// Execution comes before logging, so an exception thrown by onExecute skips the analytics
		// call.
		ExecutionListener.ExecutionContext flawedContext = ActionBinder.createExecutionContext(this.binder, this.context, 0, 2, null);
		this.binder.actionExecutor.onExecute(this.action, flawedContext);
		AnalyticsSink.AllLayersData placement = new AnalyticsSink.AllLayersData(this.binder.placementRequest);
		this.binder.navigator.logSessionStarted(placement, this.binder.pageContainerUuid);
	}

	public BuyClickListener(ActionBinder binder, InstallationContext context, ChainedAction action) {
		super();
		this.binder = binder;
		this.context = context;
		this.action = action;
	}
}
