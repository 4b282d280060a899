/*
 * Debounced click handler that ActionClickBinder installs for a NamedPayloadAction. On each click
 * it builds an execution context from the owner and the step's InstallationContext, then passes
 * the action to the owner's actionExecutor.
 */
package pagecontainer;

import android.view.View;

import app.action.Action;
import app.action.NamedPayloadAction;
import app.action.executor.ExecutionListener;
import app.action2.InstallationContext;
import viewfactory.DebouncedClickListener;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NavigateClickListener extends DebouncedClickListener {
    public final ActionClickBinder owner;
    public final InstallationContext stepContext;
    public final NamedPayloadAction action;

    @Override
    public void onDebouncedClick(@NotNull View v) {

        Intrinsics.checkNotNullParameter(v, "v");

        // The context is built on every click rather than at bind time, so each click gets a fresh
        // ActionFactory.
        ExecutionListener.ExecutionContext executionContext = ActionClickBinder.createExecutionContext(this.owner, stepContext);
        this.owner.actionExecutor.onExecute((Action) this.action, executionContext);
    }

    public NavigateClickListener(ActionClickBinder actionClickBinder, InstallationContext stepContext, NamedPayloadAction action) {

        super();

        this.owner = actionClickBinder;
        this.stepContext = stepContext;
        this.action = action;
    }
}
