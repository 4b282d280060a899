/*
 * Adapts ActionBinder's listener callbacks to a PageContainerDelegate. Video readers go to
 * attachVideo, goBack actions go to executeAction, and delayed actions go with their context to
 * scheduleDelayedAction.
 */
package pagecontainer;

import app.action.Action;
import app.action.DelayAction;
import app.action.executor.ExecutionListener;
import app.action2.ActionBinder;
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ContainerCallbackAdapter implements ActionBinder.ActionListener {

    @NotNull
    public final PageContainerDelegate delegate;

    public ContainerCallbackAdapter(
            @NotNull final PageContainerDelegate delegate
    ) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void readVideo(@NotNull final SolleVikVideoReaderView mediaPlayer) {
        this.delegate.attachVideo(mediaPlayer);
    }

    @Override
    public void goBack(@NotNull final Action action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // goBack does not navigate here. It hands the action to the delegate, and
        // ActionClickBinder calls it during binding for actions that target the back button.
        this.delegate.executeAction(action);
    }

    @Override
    public void navigate(@NotNull final DelayAction delayedAction, @NotNull final ExecutionListener.ExecutionContext executionContext) {
        Intrinsics.checkNotNullParameter(delayedAction, "delayedAction");
        this.delegate.scheduleDelayedAction(delayedAction, executionContext);
    }
}
