package app.sollevik.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_horizontal_multi_pages_page_view.PageContainerHorizontalMultiPagesPageView;

import java.util.ArrayList;
import java.util.HashMap;

import pagemodel.PageContainerModel;
import x1.d_2;

/**
 * Builds one page view per entry in pages. Each view is indexed by its position in
 * viewsByPosition.
 */
public final class PageContainerPagerAdapter extends g1.a_2 {
    public final PageContainerHorizontalMultiPagesPageView.PageContainerDelegate listener;
    public final ArrayList<PageContainerModel.Page> pages = new ArrayList<>();
    /**
     * When true, each newly built page view is refreshed right after it is attached.
     */
    public boolean started;
    public final HashMap<Integer, PageContainerHorizontalMultiPagesPageView> viewsByPosition = new HashMap<>();

    public PageContainerPagerAdapter(PageContainerHorizontalMultiPagesPageView.PageContainerDelegate pageContainerDelegate) {
        this.listener = pageContainerDelegate;
    }

    @Override
    public int b() {
        // The page count is the size of pages. An empty list gives 0.
        return this.pages.size();
    }

    @Override
    public boolean d(View view, Object obj) {
        d_2.i(view, "view");
        d_2.i(obj, "object");
        return d_2.e(view, obj);
    }

    @Override
    public void a(ViewGroup viewGroup, Object obj) {
        d_2.i(viewGroup, "container");
        d_2.i(obj, "object");
        // The object is the page view that was returned when the page was built, so it can be
        // removed directly.
        viewGroup.removeView((View) obj);
    }

    @Override
    public Object c(ViewGroup viewGroup, int position) {
        d_2.i(viewGroup, "container");
        Context context = viewGroup.getContext();
        d_2.h(context, "container.context");
        // Each call builds a new view. Nothing is reused from viewsByPosition.
        PageContainerHorizontalMultiPagesPageView pageContainerHorizontalMultiPagesPageView = new PageContainerHorizontalMultiPagesPageView(context, null, 6);
        // -1 is MATCH_PARENT, so the page fills the container in both directions.
        pageContainerHorizontalMultiPagesPageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        PageDisplayMode pageDisplayMode = PageDisplayMode.MOVING;
        Integer valueOf = Integer.valueOf(position);
        Object obj = this.pages.get(position);
        d_2.h(obj, "pages[position]");
        // Pager pages are loaded in MOVING mode with their index. Static, foreground and
        // background pages are loaded elsewhere.
        pageContainerHorizontalMultiPagesPageView.loadPage(pageDisplayMode, valueOf, (PageContainerModel.Page) obj, this.listener);
        // A view built later for the same position replaces the earlier entry.
        this.viewsByPosition.put(Integer.valueOf(position), pageContainerHorizontalMultiPagesPageView);
        // Inserted at child index 0, below any views already in the container.
        viewGroup.addView(pageContainerHorizontalMultiPagesPageView, 0);
        if (this.started) {
            pageContainerHorizontalMultiPagesPageView.refresh();
        }
        return pageContainerHorizontalMultiPagesPageView;
    }
}
