/*
 * List-backed implementation of the pager event hub: each notify call walks the registered
 * listeners in the order they were added and forwards the same arguments.
 */
package app.sollevik.pager;

import java.util.ArrayList;

import model.PageContainerModel;
import kotlin.jvm.internal.Intrinsics;

public final class PageContainerManagerImpl implements PageContainerManager {

    public PageContainerView2 view;
    /**
     * Raw list of listeners; addListener keeps it free of duplicates.
     */
    public final ArrayList listeners = new ArrayList();

    @Override
    public void notifyPageScrolled(final PageContainerModel.HorizontalMultiPageContainer scrollState, final int position, final int offset) {
        // Adding or removing a listener from inside a callback while this loop runs makes the
        // ArrayList iterator throw ConcurrentModificationException.
        for (PageContainerManager.PageContainerListener next : (ArrayList<PageContainerManager.PageContainerListener>) listeners) {
            next.onPageScrolled(scrollState, position, offset);
        }
    }

    @Override
    public void notifyScrollIdle() {
        for (PageContainerManager.PageContainerListener next : (ArrayList<PageContainerManager.PageContainerListener>) listeners) {
            next.onScrollIdle();
        }
    }

    @Override
    public void notifyPageSelected(final int position) {
        for (PageContainerManager.PageContainerListener next : (ArrayList<PageContainerManager.PageContainerListener>) listeners) {
            next.onPageSelected(position);
        }
    }

    @Override
    public void addListener(final PageContainerListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // A listener already present is skipped, so each one gets one call per event.
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    @Override
    public void removeListener(final PageContainerListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    @Override
    public void setView(final PageContainerView2 pageContainerView2) {
        this.view = pageContainerView2;
    }
}
