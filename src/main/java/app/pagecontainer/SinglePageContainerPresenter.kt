/*
 * Connects screen callbacks to a SinglePageContainerView. Each ScreenEventListener method does one
 * of four things: it opens a URL, reads text from the view, toggles the loader, or stores the
 * given action, delayed runnable or video view in the view's public fields.
 */
package app.pagecontainer

import android.app.Activity
import android.view.View
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView
import app.action.Action
import app.action.DelayAction
import app.action.executor.ExecutionListener
import app.util.IntentHelper
import android.widget.TextView

internal class SinglePageContainerPresenter(
    private val view: SinglePageContainerView,
) : ScreenEventListener {

    override fun openUrl(url: String) {
        IntentHelper.openUrl(view.context as Activity, url)
    }

    /**
     * The index is used as a view id inside the container; if no view has that id, the !! throws a
     * NullPointerException.
     */
    override fun getUrlForIndex(index: Int): String {
        val textView: TextView = view.container.findViewById(index)!!
        return textView.text.toString()
    }

    override fun executeAction(action: Action) {
        view.action = action
    }

    override fun executeDelayedAction(
        delayAction: DelayAction,
        executionContext: ExecutionListener.ExecutionContext
    ) {
        // Runnables are keyed by the DelayAction, so a second call with the same action replaces
        // the earlier runnable.
        view.delayedActions[delayAction] =
            DelayedActionRunnable(delayAction, view, executionContext)
    }

    override fun attachVideoView(videoReaderView: SolleVikVideoReaderView) {
        // Video views that share an id overwrite each other, so only the last one attached is
        // kept.
        view.videoReaderViews[videoReaderView.id] = videoReaderView
    }

    override fun onVisibilityChanged(visible: Boolean) {
        view.loaderContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onOverlayClosed(closed: Boolean) {
        // The closed flag is passed on as the loading state; nothing happens while no listener is
        // set.
        view.listener?.onLoadingChanged(closed)
    }
}
