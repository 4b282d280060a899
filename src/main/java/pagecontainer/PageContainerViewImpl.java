/*
 * Implements PageContainerView2 on top of a multi-page view and its page delegate. Page index
 * calls go to pageListener. Visibility and video calls act on pageView's views. Delayed actions
 * are posted to and removed from pageView's message queue using its pendingRunnables map.
 */
package pagecontainer;

import android.view.View;
import android.view.ViewParent;

import app.action.DelayAction;
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_horizontal_multi_pages_page_view.PageContainerHorizontalMultiPagesPageView;
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PageContainerViewImpl implements PageContainerView2 {

    @NotNull
    public final PageContainerHorizontalMultiPagesPageView pageView;

    @NotNull
    public final PageContainerHorizontalMultiPagesPageView.PageContainerDelegate pageListener;

    public PageContainerViewImpl(
            @NotNull PageContainerHorizontalMultiPagesPageView pageView,
            @NotNull PageContainerHorizontalMultiPagesPageView.PageContainerDelegate pageListener
    ) {
        this.pageView = pageView;
        this.pageListener = pageListener;
    }

    @Override
    public int getCurrentIndex() {
        return pageListener.getCurrentPageIndex();
    }

    @Override
    public void setVisibility2(int viewId, boolean visible) {
        // GONE rather than INVISIBLE is used when hiding, so the hidden view also gives up its
        // layout space.
        pageView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNextPage() {
        // Showing the next page is done by calling pageListener.onPagesReady.
        pageListener.onPagesReady();
    }

    @Override
    public void scrollToPage(int newPage) {
        pageListener.setCurrentPage(newPage);
    }

    /**
     * A view counts as shown only if it and every View ancestor are VISIBLE. The walk stops at a
     * null or non-View parent. For example, a VISIBLE button inside a GONE layout gives false.
     */
    public boolean isViewShown(View view) {
        if (view == null) {
            return false;
        }

        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        ViewParent parent = view.getParent();
        return (parent == null) || !(parent instanceof View) || isViewShown(((View) parent));
    }

    @Override
    public boolean isViewVisibleAt(int viewId) {
        View view = pageView.findViewById(viewId);

        return isViewShown(view);
    }

    @Override
    public void fadeOnScroll(int transitionPage) {
        pageListener.onPageChanged(transitionPage);
    }

    @Override
    public void cancelDelayedActions() {
        // The callbacks are removed, but the map entries stay, so scheduleDelayedActions can post
        // the same runnables again later.
        for (DelayAction delayedAction : pageView.pendingRunnables.keySet()) {
            Runnable runnable = pageView.pendingRunnables.get(delayedAction);

            pageView.removeCallbacks(runnable);
        }
    }

    @Override
    public void pauseVideos() {
        // Pauses every video reader held by the page view, whichever page it is on.
        for (SolleVikVideoReaderView videoReader : pageView.videoReaders.values()) {
            Intrinsics.checkNotNull(videoReader);
            videoReader.pauseVideo();
        }
    }

    @Override
    public void scheduleDelayedActions() {
        for (DelayAction delayAction : pageView.pendingRunnables.keySet()) {
            Runnable runnable = pageView.pendingRunnables.get(delayAction);

            Intrinsics.checkNotNull(delayAction);
            // Each runnable is posted again with its action's full delayMillis, so a pause and
            // resume restarts the delay rather than continuing it.
            pageView.postDelayed(runnable, delayAction.delayMillis);
        }
    }


    @Override
    public void startVideos() {
        for (SolleVikVideoReaderView videoReader : pageView.videoReaders.values()) {
            Intrinsics.checkNotNull(videoReader);
            videoReader.startVideo();
        }
    }
}
