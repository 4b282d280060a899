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
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_horizontal_multi_pages_view.PageContainerHorizontalMultiPagesViewPager
import com.ralvalor.metronome.R
import model.PageContainerModel

/**
 * Pager with static pages shown alongside it. The hosting context must be an AppCompatActivity,
 * because attach and detach cast it.
 */
class HorizontalMultiPagesView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * With this view as root, inflate attaches the layout to it and returns it, so child lookups
     * search this view. It must stay above the findChild properties, since properties initialise
     * in declaration order.
     */
    private val rootView: View = inflate(context, R.layout.ds_page_container_horizontal_multi_pages_view, this)
    private val staticPagesContainer: FrameLayout = findChild(com.ralvalor.metronome.R.id.ds_page_container_horizontal_multi_pages_view_static_pages_container)
    val backgroundPage: PageContainerHorizontalMultiPagesPageView = findChild(com.ralvalor.metronome.R.id.ds_page_container_horizontal_multi_pages_view_background_page)
    val foregroundPage: PageContainerHorizontalMultiPagesPageView = findChild(com.ralvalor.metronome.R.id.ds_page_container_horizontal_multi_pages_view_foreground_page)
    private val viewPager: PageContainerHorizontalMultiPagesViewPager = findChild(com.ralvalor.metronome.R.id.ds_page_container_horizontal_multi_pages_view_view_pager)
    private val loaderContainer: View = findChild(com.ralvalor.metronome.R.id.ds_page_container_horizontal_multi_pages_view_loader_container)
    val controller: PageActionsStore
    private val lifecycleObserver: HorizontalMultiPagesLifecycleObserver
    val staticPageViews: ArrayList<PageContainerHorizontalMultiPagesPageView> = ArrayList()
    private val pageSource = PageContainerCallbacksImpl(this)
    val pagerAdapter = PageContainerPagerAdapter(pageSource)
    var pageRequest: PageContainerModel.PageRequest? = null
    private var loadingListener: LoadingListener? = null
    var dataSource: PlacementRequest? = null

    interface LoadingListener {
        fun onLoadingChanged(isLoading: Boolean)
    }

    init {
        val loader: ProgressBar = findChild(com.ralvalor.metronome.R.id.ds_page_container_horizontal_multi_pages_view_loader)
        // AppGraph.instance has to be set before this view is built, or the !! throws here.
        controller = PageActionsStore(PageContainerUiImpl(this), AppGraph.instance!!.pageContainerManagerProvider.get())
        lifecycleObserver = HorizontalMultiPagesLifecycleObserver(this, context)
        // pagerAdapter and pageSource already exist at this point because they are declared above
        // the init block.
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(PageChangeListener(this))
        loader.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Unchecked cast to the caller's type: an id whose view has another type fails with
     * ClassCastException at the assignment.
     */
    private fun <T : View> findChild(id: Int): T {
        return rootView.findViewById(id)
    }

    override fun onAttachedToWindow() {
        // The observer is registered only while the view is in a window, so a detached view gets
        // no lifecycle callbacks.
        super.onAttachedToWindow()
        (context as AppCompatActivity).lifecycle.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as AppCompatActivity).lifecycle.removeObserver(lifecycleObserver)
    }

    fun getCurrentStepIndex(): Int = viewPager.currentItem

    fun setListener(listener: LoadingListener) {
        this.loadingListener = listener
    }

}
