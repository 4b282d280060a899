/*
 * A FrameLayout that only carries a PageContainerModel.PageContainer through a getter and a
 * setter. Setting it changes no child view and triggers no layout. The two constructors serve
 * creation from code and inflation from XML.
 */
package com.ralvalor.android.sdk.dynamic_screen.internal.page_container_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import model.PageContainerModel;

/**
 * Holds the view of the page container a PageContainerActivity shows.
 */
public class PageContainerView extends FrameLayout {

    /**
     * Null until setPageContainer is called.
     */
    private PageContainerModel.PageContainer pageContainer;

    public PageContainerView(Context context) {
        super(context);
    }

    public PageContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageContainerModel.PageContainer getPageContainer() {
        return pageContainer;
    }

    public void setPageContainer(PageContainerModel.PageContainer pageContainer) {
        this.pageContainer = pageContainer;
    }

    /**
     * Asked to close the page container; closeTask closes the whole task.
     */
    public interface CloseListener {
        void onClose(boolean closeTask);
    }
}
