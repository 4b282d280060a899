/*
 * Runs the image-import action when the attached view is clicked. The constructor only stores the
 * screen binder, installation context and action, and checks nothing. Each click first checks that
 * all three are non-null. It then builds an execution context from the binder and installation
 * context and passes the action to the binder's action executor.
 */
package app.action2;

import android.view.View;

import app.action.InputImageImportAction;
import app.action.executor.ExecutionListener;
import kotlin.jvm.internal.Intrinsics;

public final class InputImageImportClickListener implements View.OnClickListener {

        public final ActionBinder screen;
        public final InstallationContext installationContext;
        public final InputImageImportAction inputImageImportAction;

        public InputImageImportClickListener(ActionBinder screen, InstallationContext installationContext1, InputImageImportAction inputImageImportAction) {
            this.screen = screen;
            this.installationContext = installationContext1;
            this.inputImageImportAction = inputImageImportAction;
        }

        @Override
        public void onClick(View v) {
            ActionBinder screen = this.screen;
            InstallationContext installationContext = this.installationContext;
            InputImageImportAction inputImageImportAction = this.inputImageImportAction;
            // Each check throws if its value is null, so a listener built with a null argument
            // fails only when clicked, before any action runs.
            Intrinsics.checkNotNullParameter(screen, "this$0");
            Intrinsics.checkNotNullParameter(installationContext, "$installationContext");
            Intrinsics.checkNotNullParameter(inputImageImportAction, "$inputImageImportAction");
            ExecutionListener.ExecutionContext executionContext = ActionBinder.createExecutionContext(screen, installationContext, 0, 2, null);
            screen.actionExecutor.onExecute(inputImageImportAction, executionContext);
        }
    }
