/*
 * Bridges page-level callbacks to two targets. Outcomes that concern the whole pager, such as
 * loader visibility and closing, go to the container delegate. Per-page data goes to the page
 * view: videos by view id, delayed-action runnables keyed by action, fading views and the stored
 * action. It keeps no state beyond the two references, so every call acts at once on one of them.
 */
package pagecontainer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_horizontal_multi_pages_page_view.PageContainerHorizontalMultiPagesPageView;
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView;

import java.util.List;

import app.action.Action;
import app.action.DelayAction;
import app.action.executor.ExecutionListener;
import app.flow2.AnalyticsSink;

/**
 * Turns the page's action outcomes into pager moves, loading and close on the container delegate,
 * and keeps the page's back action, videos, delayed actions and fading views on the page view.
 */
public final class DelegateAdapter implements PageContainerDelegate {

    public final PageContainerHorizontalMultiPagesPageView.PageContainerDelegate delegate;
    public final PageContainerHorizontalMultiPagesPageView pageView;

    public DelegateAdapter(PageContainerHorizontalMultiPagesPageView.PageContainerDelegate delegate, PageContainerHorizontalMultiPagesPageView pageView) {
        this.delegate = delegate;
        this.pageView = pageView;
    }

    @Override
    public void attachVideo(SolleVikVideoReaderView mediaPlayer) {
        // Keyed by the video view's id, so two players that share an id share one slot.
        pageView.videoReaders.put(mediaPlayer.getId(), mediaPlayer);
    }

    @Override
    public void executeAction(Action action) {
        // Only stores the action on the page view; nothing runs here.
        pageView.placementListener = action;
    }

    @Override
    public void scheduleDelayedAction(DelayAction delayedAction, ExecutionListener.ExecutionContext executionContext) {
        // One runnable per DelayAction key. The runnable is built with the page view and the
        // execution context in force when it is scheduled, and it holds that context.
        pageView.pendingRunnables.put(delayedAction, new DelayedActionRunnable(delayedAction, pageView, executionContext));
    }

    @Override
    public String getStringById(int id) {
        // The id must name a TextView inside the page view: another view type fails the cast, and
        // an unknown id gives null, so reading the text fails.
        TextView textView = pageView.findViewById(id);
        return textView.getText().toString();
    }

    @Override
    public void openUrl(String url) {
        // Hands the parsed URL to whichever activity handles ACTION_VIEW, started from the page
        // view's context.
        pageView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The next step. */
    @Override
    public void onNavigate(String stepId, List<String> debugChain, String label) {
        delegate.setCurrentPage(delegate.getCurrentPageIndex());
    }

    /** The last step. */
    @Override
    public void onEvent(String eventPayload) {
        delegate.onPagesReady();
    }

    /** The previous step. */
    @Override
    public void onFinished() {
        delegate.onPageChanged(delegate.getCurrentPageIndex());
    }

    /** A view that fades with the pager scroll. */
    @Override
    public void onViewClick(View view) {
        pageView.pageViews.add(view);
    }

    @Override
    public void onBoardingClosed(AnalyticsSink.OnBoardingEventType type, boolean resubscribed) {
        // Passes the close type and the resubscribed flag through unchanged.
        delegate.onCloseRequested(type, resubscribed);
    }

    @Override
    public void setLoading(boolean loading) {
        // true shows the delegate's loader and false hides it.
        delegate.setLoaderVisible(loading);
    }
}
