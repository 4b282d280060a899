/*
 * Hosts a horizontal pager of pages over fixed background and foreground page views, a container
 * of static pages and a loading indicator, all found in one inflated layout. The constructor gives
 * the pager an adapter fed by a callbacks object that holds this view, plus a PageChangeListener
 * that sets static-page visibility and moves pause and resume between pages. A PageActionsStore
 * pairs a UI wrapper of this view with the manager from AppGraph, and a lifecycle observer reaches
 * both through this view's public fields. The observer follows the host activity's lifecycle only
 * while the view is attached to a window.
 */
package app.sollevik.pager

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.dynamic.screen.AppGraph
import app.sollevik.placement.PlacementRequest
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_horizontal_multi_pages_page_view.PageContainerHorizontalMultiPagesPageView
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_horizontal_multi_pages_view.HorizontalMultiPagesLifecycleObserver
import com.ralvalor.android.sdk.dynamic_screen.on_boarding_activity.OnBoardingViewPager
import com.ralvalor.metronome.R
import model.PageContainerModel

class HorizontalMultiPagesView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Must stay the first property, because Kotlin runs property initializers and the init block
     * in declaration order, and every findChild call below searches this inflated hierarchy.
     */
    private val rootView: View = inflate(context, R.layout.ds_page_container_horizontal_multi_pages_view, this)
    @JvmField val staticPagesContainer: FrameLayout = findChild(com.ralvalor.metronome.R.id.ds_page_container_horizontal_multi_pages_view_static_pages_container)
    @JvmField val backgroundPage: PageContainerHorizontalMultiPagesPageView = findChild(com.ralvalor.metronome.R.id.ds_page_container_horizontal_multi_pages_view_background_page)
    @JvmField val foregroundPage: PageContainerHorizontalMultiPagesPageView = findChild(com.ralvalor.metronome.R.id.ds_page_container_horizontal_multi_pages_view_foreground_page)
    @JvmField val viewPager: OnBoardingViewPager = findChild(com.ralvalor.metronome.R.id.ds_page_container_horizontal_multi_pages_view_view_pager)
    @JvmField val loaderContainer: View = findChild(com.ralvalor.metronome.R.id.ds_page_container_horizontal_multi_pages_view_loader_container)
    @JvmField val controller: PageActionsStore
    private val lifecycleObserver: HorizontalMultiPagesLifecycleObserver
    /**
     * Indexed by pager position, since PageChangeListener takes index i as the static page for
     * pager page i.
     */
    @JvmField val staticPageViews: ArrayList<PageContainerHorizontalMultiPagesPageView> = ArrayList()
    @JvmField val pageSource = PageContainerCallbacksImpl(this)
    @JvmField val pagerAdapter = PageContainerPagerAdapter(pageSource)
    @JvmField var pageRequest: PageContainerModel.HorizontalMultiPageContainer? = null
    @JvmField var loadingListener: LoadingListener? = null
    @JvmField var dataSource: PlacementRequest? = null

    interface LoadingListener {
        fun onLoadingChanged(isLoading: Boolean)
    }

    init {
        val loader: ProgressBar = findChild(com.ralvalor.metronome.R.id.ds_page_container_horizontal_multi_pages_view_loader)
        // AppGraph.graph has to be set before this view is built, or the !! throws here.
        controller = PageActionsStore(PageContainerUiImpl(this), AppGraph.graph!!.tracking.value as PageContainerManager)
        lifecycleObserver = HorizontalMultiPagesLifecycleObserver(this, context)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(PageChangeListener(this))
        loader.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
    }

    private fun <T : View> findChild(id: Int): T {
        // The !! makes a missing id fail during construction with a NullPointerException instead
        // of passing null on.
        return rootView.findViewById<T>(id)!!
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as AppCompatActivity).lifecycle.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as AppCompatActivity).lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * Read by the lifecycle observer on start to tell the manager which page is shown.
     */
    fun getCurrentStepIndex(): Int = viewPager.currentItem

    fun setListener(listener: LoadingListener) {
        this.loadingListener = listener
    }

}
