/*
 * Debounced click handler that executes a ForgetPasswordAction with a new execution context built
 * from the binder and the context captured at bind time; it logs nothing.
 */
package app.action2;

import android.view.View;

import app.action.ForgetPasswordAction;
import app.action.executor.ExecutionListener;
import viewfactory.DebouncedClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class ForgetPasswordClickListener extends DebouncedClickListener {

	public final ActionBinder binder;
	public final InstallationContext context;
	public final ForgetPasswordAction action;

	@Override
	public final void onDebouncedClick(View view) {
		Intrinsics.checkNotNullParameter(view, "v");
		// A new context is built on each click, so nothing carries over from one click to the
		// next.
		ExecutionListener.ExecutionContext flawedContext = ActionBinder.createExecutionContext(
			this.binder,
			this.context,
			0,
			2,
			null
		);
		this.binder.actionExecutor.onExecute(this.action, flawedContext);
	}

	public ForgetPasswordClickListener(ActionBinder binder, InstallationContext context, ForgetPasswordAction action) {
		super();
		this.binder = binder;
		this.context = context;
		this.action = action;
	}
}
