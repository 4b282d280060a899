/*
 * Supplies ViewPager pages by building one page view per position from a list of page models. Each
 * view is loaded in MOVING mode, with its position as the page number and the shared delegate
 * passed along.
 */
package app.sollevik.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_horizontal_multi_pages_page_view.PageContainerHorizontalMultiPagesPageView;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.viewpager.widget.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;
import model.PageContainerModel;

public final class PageContainerPagerAdapter extends PagerAdapter {
    public final PageContainerHorizontalMultiPagesPageView.PageContainerDelegate listener;
    /**
     * Filled by the UI's setPages; getCount reports its size.
     */
    public final ArrayList<PageContainerModel.Page> pages = new ArrayList<>();
    public boolean started;
    /**
     * Last view built for each position; destroyItem removes the view from the container but
     * leaves its entry here.
     */
    public final HashMap<Integer, PageContainerHorizontalMultiPagesPageView> viewsByPosition = new HashMap<>();

    public PageContainerPagerAdapter(PageContainerHorizontalMultiPagesPageView.PageContainerDelegate pageContainerDelegate) {
        this.listener = pageContainerDelegate;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "object");
        // instantiateItem returns the view itself as the item key, so identity with the view is
        // the match.
        return Intrinsics.areEqual(view, obj);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(obj, "object");
        viewGroup.removeView((View) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "container.context");
        PageContainerHorizontalMultiPagesPageView pageContainerHorizontalMultiPagesPageView = new PageContainerHorizontalMultiPagesPageView(context, null);
        // -1 by -1 is MATCH_PARENT in both directions, so the page fills the pager.
        pageContainerHorizontalMultiPagesPageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        PageDisplayMode pageDisplayMode = PageDisplayMode.MOVING;
        Integer valueOf = Integer.valueOf(position);
        Object obj = this.pages.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "pages[position]");
        pageContainerHorizontalMultiPagesPageView.loadPage(pageDisplayMode, valueOf, (PageContainerModel.Page) obj, this.listener);
        this.viewsByPosition.put(Integer.valueOf(position), pageContainerHorizontalMultiPagesPageView);
        // Inserted at child index 0 of the container; a later instantiation of the same position
        // replaces the map entry.
        viewGroup.addView(pageContainerHorizontalMultiPagesPageView, 0);
        // Views built before started turns true are loaded but not refreshed.
        if (this.started) {
            pageContainerHorizontalMultiPagesPageView.refresh();
        }
        return pageContainerHorizontalMultiPagesPageView;
    }
}
