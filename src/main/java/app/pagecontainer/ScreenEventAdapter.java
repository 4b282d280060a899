/*
 * Adapts ActionExecutor callbacks to ScreenEventListener calls. Loading state becomes a visibility
 * change, a tracked event becomes an overlay-closed call, string lookups become URL lookups by
 * index, and shown URLs are opened.
 */
package app.pagecontainer;

import app.action.executor.ActionExecutor;
import app.flow2.AnalyticsSink;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenEventAdapter implements ActionExecutor.ExecutorCallbacks {
	public final ScreenEventListener listener;

    public ScreenEventAdapter(ScreenEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLoading(boolean show) {
        listener.onVisibilityChanged(show);
    }

    @Override
    public void trackEvent(AnalyticsSink.FlowEventType flowEventType, boolean openPlanSelection) {
        Intrinsics.checkNotNullParameter(flowEventType, "closeReason");
        // Only openPlanSelection reaches the listener; the event type is checked for null and then
        // dropped.
        listener.onOverlayClosed(openPlanSelection);
    }

    @Override
    public String getString(int index) {
        return listener.getUrlForIndex(index);
    }

    @Override
    public void markShown(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        listener.openUrl(url);
    }
}
