/*
 * Adapts the single-page view's loading callback to the page container's close listener.
 */
package pagecontainer2;

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_view.PageContainerView;

import app.pagecontainer.SinglePageContainerView;

/**
 * Relays loading state from the single-page container to the PageContainerView's listener.
 */
public final class PageVisibilityRelay implements SinglePageContainerView.LoadingListener {

    public final PageContainerView.CloseListener downstreamLoadingListener;

    public PageVisibilityRelay(PageContainerView.CloseListener downstreamLoadingListener) {
        this.downstreamLoadingListener = downstreamLoadingListener;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The loading flag is forwarded unchanged, with no filtering of repeated values.
        downstreamLoadingListener.onClose(isLoading);
    }
}
