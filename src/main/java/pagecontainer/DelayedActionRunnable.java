/*
 * Runnable for a DelayAction. When it runs, it executes each of the action's next-action
 * candidates in order through the page view's pageContainer, using the execution context captured
 * when the runnable was created.
 */
package pagecontainer;

import app.action.Action;
import app.action.DelayAction;
import app.action.executor.ExecutionListener;
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_horizontal_multi_pages_page_view.PageContainerHorizontalMultiPagesPageView;
import kotlin.jvm.internal.Intrinsics;

public final class DelayedActionRunnable implements Runnable {
    public final DelayAction delayedAction;
    public final PageContainerHorizontalMultiPagesPageView pageView;
    public final ExecutionListener.ExecutionContext executionContext;

    public DelayedActionRunnable(
            DelayAction delayAction,
            PageContainerHorizontalMultiPagesPageView pageContainerHorizontalMultiPagesPageView,
            ExecutionListener.ExecutionContext executionContext
    ) {
        this.delayedAction = delayAction;
        this.pageView = pageContainerHorizontalMultiPagesPageView;
        this.executionContext = executionContext;
    }

    @Override
    public void run() {

        DelayAction delayAction = this.delayedAction;
        PageContainerHorizontalMultiPagesPageView pageContainerHorizontalMultiPagesPageView = this.pageView;
        ExecutionListener.ExecutionContext executionContext = this.executionContext;

        // The checks fail when the runnable runs, not when it is built, if a captured value is
        // null.
        Intrinsics.checkNotNullParameter(delayAction, "$delayedAction");
        Intrinsics.checkNotNullParameter(pageContainerHorizontalMultiPagesPageView, "this$0");
        Intrinsics.checkNotNullParameter(executionContext, "$executionContext");
        for (Action action : delayAction.getNextActionCandidates()) {
            // pageContainer is read again for every candidate, so it must still be set when the
            // delay expires; a DelayAction with no candidates does nothing.
            ActionSink pageContainer = pageContainerHorizontalMultiPagesPageView.pageContainer;
            Intrinsics.checkNotNull(pageContainer);
            pageContainer.execute(action, executionContext);
        }
    }
}
