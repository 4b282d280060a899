/*
 * Bridges InputStore changes to the ScreenPresenter. A text change reruns the presenter's whole
 * executeActions pass, while an image change runs only the input-image actions bound to that image
 * id.
 */
package app.pagecontainer;

import app.action.Action;
import app.action.InputImageAction;
import app.action.executor.ExecutionListener;
import input.store.InputStore;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listens to InputImage events
 */
public final class InputImageListener implements InputStore.Listener {
    public final ScreenPresenter presenter;
    public InputImageListener(ScreenPresenter screenPresenter) {
        this.presenter = screenPresenter;
    }

    @Override
    public void onTextChanged(String id) {
        Intrinsics.checkNotNullParameter(id, "inputImageId");
        // The id is checked for null but does not filter anything; every action goes through
        // executeActions.
        presenter.executeActions();
    }

    @Override
    public void onImageChanged(final String id) {
        Intrinsics.checkNotNullParameter(id, "inputImageId");
        for (Action action : presenter.allActions) {
            if (action instanceof InputImageAction) {
                if (Intrinsics.areEqual(((InputImageAction) action).inputImageId, id)) {
                    // Each matching action gets a fresh context with analytics id 1. If two
                    // actions are bound to the same image id, both run, in list order.
                    ExecutionListener.ExecutionContext executionContext = presenter.createExecutionContext(1);
                    presenter.actionExecutor.onExecute(action, executionContext);
                }
            }
        }
    }
}
