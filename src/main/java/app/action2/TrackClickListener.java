/*
 * Debounced click handler for a PurchaseSkuAction. It builds a new execution context, creates an
 * event from that context's ActionFactory, passes it with the action's sku to the binder's
 * acknowledgePurchase, then executes the action.
 */
package app.action2;

import android.view.View;

import app.action.PurchaseSkuAction;
import app.action.Action;
import app.action.executor.ExecutionListener;
import viewfactory.DebouncedClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class TrackClickListener extends DebouncedClickListener {

	public final ActionBinder binder;
	public final InstallationContext context;
	public final PurchaseSkuAction action;

	@Override
	public final void onDebouncedClick(View view) {
		Intrinsics.checkNotNullParameter(view, "v");
		ExecutionListener.ExecutionContext flawedContext = ActionBinder.createExecutionContext(
			binder, context, 0, 2, null
		);
		Action.ActionFactory bulkEffect = flawedContext.operationChain;
		// The acknowledgement runs first, so it happens before the executor ever receives the
		// action.
		binder.contentLoader.acknowledgePurchase(bulkEffect.createEvent(flawedContext, 1), action.sku);
		binder.actionExecutor.onExecute(action, flawedContext);
	}

	public TrackClickListener(ActionBinder binder, InstallationContext context, PurchaseSkuAction action) {
		super();
		this.binder = binder;
		this.context = context;
		this.action = action;
	}
}
