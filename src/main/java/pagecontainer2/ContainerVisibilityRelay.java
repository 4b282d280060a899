/*
 * Adapts the multi-page view's loading callback to the page container's close listener.
 */
package pagecontainer2;

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_view.PageContainerView;

import app.sollevik.pager.HorizontalMultiPagesView;

/**
 * Forwards page-level loading notifications from the multi-page container to the outer
 * PageContainerView's listener.
 */
public final class ContainerVisibilityRelay implements HorizontalMultiPagesView.LoadingListener {

    public final PageContainerView.CloseListener downstreamLoadingListener;

    public ContainerVisibilityRelay(PageContainerView.CloseListener downstreamLoadingListener) {
        this.downstreamLoadingListener = downstreamLoadingListener;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The flag is passed on as is, so a true loading state reaches onClose as true.
        downstreamLoadingListener.onClose(isLoading);
    }
}
