/*
 * Inflates a single-page layout with a content container, a loader overlay and a spinner, and
 * holds the state that SinglePageContainerPresenter fills in: video views by id, runnables by
 * DelayAction, and the current Action. The observer is registered on attach and removed on detach,
 * so lifecycleObserver must be set before the view is attached, and the context must be an
 * AppCompatActivity.
 */
package app.pagecontainer

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import app.action.Action
import app.action.DelayAction
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView
import com.ralvalor.metronome.R

internal class SinglePageContainerView(
    context: Context,
) : FrameLayout(context, null, 0) {

    /**
     * With this as the parent, inflate attaches the layout and returns this view itself.
     */
    val root: View =
        inflate(context, R.layout.ds_page_container_single_page_view, this)

    @JvmField val container = findView<ViewGroup>(R.id.ds_page_container_single_page_view_container)
    val loaderContainer = findView<View>(R.id.ds_page_container_single_page_view_loader_container)
    private val loader = findView<ProgressBar>(R.id.ds_page_container_single_page_view_loader)

    @JvmField val videoReaderViews = hashMapOf<Int, SolleVikVideoReaderView>()
    @JvmField val delayedActions = hashMapOf<DelayAction, Runnable>()

    @JvmField var presenter: ScreenPresenter? = null
    var lifecycleObserver: LifecycleObserver? = null
    var listener: LoadingListener? = null

    var action: Action? = null

    init {
        // Tints the loading spinner white.
        loader.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (context as AppCompatActivity).lifecycle.addObserver(lifecycleObserver!!)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        (context as AppCompatActivity).lifecycle.removeObserver(lifecycleObserver!!)
    }

    /**
     * Throws at once if the id is missing, so a layout mismatch fails during construction.
     */
    private fun <T : View> findView(id: Int): T = root.findViewById<T>(id)!!

    interface LoadingListener {
        fun onLoadingChanged(loading: Boolean)
    }
}
