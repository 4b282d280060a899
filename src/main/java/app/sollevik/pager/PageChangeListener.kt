/*
 * Follows pager scrolling to cross-fade the matching static pages and to move pause and resume
 * between pages. Each onPageScrolled call first picks the visible static page and sets alphas from
 * the offset. Then, when the left-hand position differs from the last one seen, it tells the
 * manager, pauses the old position's views and resumes the new one. All state lives in
 * currentPosition, and the selection and scroll-state callbacks do nothing.
 */
package app.sollevik.pager

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.viewpager.widget.ViewPager
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity
import kotlin.math.max
import model.PageContainerModel

internal class PageChangeListener(private val container: HorizontalMultiPagesView) : ViewPager.OnPageChangeListener {

    /**
     * Stays at -1 until the first scroll event, so that call pauses nothing and only resumes.
     */
    private var currentPosition = -1

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (!container.staticPageViews.isEmpty()) {
            val previousPosition = if (currentPosition >= 0) currentPosition else 0
            // Worked case: resting on page 2 and dragging back gives position 1, so at offset 0.7
            // page 2 stays visible and at 0.3 page 1 takes over.
            val visiblePosition = if (previousPosition == position) {
                if (positionOffset > 0.5f) position + 1 else position
            } else if (previousPosition == position + 1 && positionOffset >= 0.5f) {
                position + 1
            } else {
                position
            }
            val visibleView = container.staticPageViews[visiblePosition]
            for (j in container.staticPageViews.indices) {
                val staticPage = container.staticPageViews[j]
                if (j == visiblePosition) {
                    staticPage.visibility = VISIBLE
                } else {
                    staticPage.visibility = GONE
                }
            }

            val firstStaticPage = container.staticPageViews[position]
            val secondStaticPage = if (position + 1 < container.staticPageViews.size) {
                container.staticPageViews[position + 1]
            } else {
                null
            }
            // Each page fades out over the half of the scroll closest to the other page
            firstStaticPage.setPagesAlpha(max((((1 - positionOffset) * 2 - 1) * 2 - 1), 0F))
            secondStaticPage?.setPagesAlpha(max((((positionOffset * 2) - 1) * 2 - 1), 0F))

            if (positionOffset > 0.5f) {
                visibleView.setPagesAlpha(max((((positionOffset * 2) - 1) * 2 - 1), 0F))
            } else {
                visibleView.setPagesAlpha(max((((1 - positionOffset) * 2 - 1) * 2 - 1), 0F))
            }
        }

        val oldPosition = currentPosition
        if (oldPosition == position) {
            return
        }
        container.controller.manager.notifyPageScrolled((container.context as PageContainerActivity).getPageContainer()!! as PageContainerModel.HorizontalMultiPageContainer, oldPosition, position)
        currentPosition = position

        val pages = container.pagerAdapter.viewsByPosition
        if (oldPosition != -1) {
            // getValue throws if the adapter holds no view for that position.
            pages.getValue(oldPosition).pause()
            if (oldPosition >= 0 && oldPosition < container.staticPageViews.size) {
                container.staticPageViews[oldPosition].pause()
            }
        }
        pages.getValue(position).resume()
        if (position >= 0 && position < container.staticPageViews.size) {
            container.staticPageViews[position].resume()
        }
    }

    override fun onPageScrollStateChanged(i: Int) {
    }

    override fun onPageSelected(i: Int) {
    }

}
