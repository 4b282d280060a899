/*
 * Forwards action-binder callbacks to one ScreenEventListener. A delayed navigation action goes to
 * executeDelayedAction together with its execution context, a video reader view goes to
 * attachVideoView, and a go-back action goes to executeAction.
 */
package app.pagecontainer;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView;

import app.action.Action;
import app.action.DelayAction;
import app.action2.ActionBinder;
import app.action.executor.ExecutionListener;
import kotlin.jvm.internal.Intrinsics;

public final class ActionEventAdapter implements ActionBinder.ActionListener {
    public final ScreenEventListener listener;

    public ActionEventAdapter(ScreenEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void navigate(DelayAction delayedAction, ExecutionListener.ExecutionContext executionContext) {
        // Throws on a null delayed action before anything reaches the listener; the execution
        // context is passed on without a check.
        Intrinsics.checkNotNullParameter(delayedAction, "delayedAction");
        listener.executeDelayedAction(delayedAction, executionContext);
    }

    @Override
    public void readVideo(SolleVikVideoReaderView solleVikVideoReaderView) {
        listener.attachVideoView(solleVikVideoReaderView);
    }

    @Override
    public void goBack(Action goBackActionModel) {
        Intrinsics.checkNotNullParameter(goBackActionModel, "action");
        listener.executeAction(goBackActionModel);
    }
}
