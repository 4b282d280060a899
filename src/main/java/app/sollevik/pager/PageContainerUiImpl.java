/*
 * Applies page updates to the host view. Pager pages go through the adapter, static pages are
 * rebuilt as child views, and foreground and background pages load into fixed views whose step
 * indicators follow the host's pager.
 */
package app.sollevik.pager;

import android.content.Context;

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_horizontal_multi_pages_page_view.PageContainerHorizontalMultiPagesPageView;
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikHorizontalMultiPageContainerStepIndicatorView;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import model.PageContainerModel;

public final class PageContainerUiImpl implements PageContainerUi {
    public final HorizontalMultiPagesView host;

    @Override
    public void setNavigationVisible(boolean visible) {
        HorizontalMultiPagesView.LoadingListener loadingListener = this.host.loadingListener;
        if (loadingListener != null) {
            // Does nothing when no loading listener is set on the host.
            loadingListener.onLoadingChanged(visible);
        }
    }

    @Override
    public void setPages(List<PageContainerModel.Page> list) {
        Intrinsics.checkNotNullParameter(list, "pages");
        PageContainerPagerAdapter adapter = this.host.pagerAdapter;
        Objects.requireNonNull(adapter);
        // Replaces the adapter's list wholesale; notifyDataSetChanged makes the ViewPager re-read
        // getCount and positions. A null adapter throws before anything changes.
        adapter.pages.clear();
        adapter.pages.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void renderPages(List<PageContainerModel.Page> list) {
        Intrinsics.checkNotNullParameter(list, "pages");
        // Clears old views and the tracked list first, so repeated calls rebuild rather than
        // append.
        this.host.staticPagesContainer.removeAllViews();
        this.host.staticPageViews.clear();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PageContainerModel.Page page = list.get(i);
            Context context = this.host.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            PageContainerHorizontalMultiPagesPageView pageContainerHorizontalMultiPagesPageView = new PageContainerHorizontalMultiPagesPageView(context, null);
            // Each static page gets STATIC mode and its list index as page number, e.g. the third
            // page loads as 2, with the host's page source as delegate.
            pageContainerHorizontalMultiPagesPageView.loadPage(PageDisplayMode.STATIC, Integer.valueOf(i), page, this.host.pageSource);
            this.host.staticPageViews.add(pageContainerHorizontalMultiPagesPageView);
            this.host.staticPagesContainer.addView(pageContainerHorizontalMultiPagesPageView);
        }
    }

    @Override
    public void showForegroundPage(PageContainerModel.Page page) {
        // Foreground and background pages carry no page number; after loading, every step
        // indicator they contain is bound to the host's pager.
        this.host.foregroundPage.loadPage(PageDisplayMode.FOREGROUND, null, page, this.host.pageSource);
        for (SolleVikHorizontalMultiPageContainerStepIndicatorView stepIndicatorView : this.host.foregroundPage.getStepIndicatorViews()) {
            stepIndicatorView.setViewPager(this.host.viewPager);
        }
    }

    @Override
    public void setPagingEnabled(boolean enabled) {
        this.host.viewPager.setPagingEnabled(enabled);
    }

    public PageContainerUiImpl(HorizontalMultiPagesView horizontalMultiPagesView) {
        this.host = horizontalMultiPagesView;
    }


    @Override
    public void showBackgroundPage(PageContainerModel.Page page) {
        // Same steps as the foreground page, in BACKGROUND mode.
        this.host.backgroundPage.loadPage(PageDisplayMode.BACKGROUND, null, page, this.host.pageSource);
        for (SolleVikHorizontalMultiPageContainerStepIndicatorView stepIndicatorView : this.host.backgroundPage.getStepIndicatorViews()) {
            stepIndicatorView.setViewPager(this.host.viewPager);
        }
    }
}
