package com.ralvalor.android.sdk.dynamic_screen.internal.page_container_single_page_view

import android.app.Activity
import android.content.Context
import androidx.lifecycle.c_2
import androidx.lifecycle.i_2
import app.action.StringPayloadAction
import app.pagecontainer.SinglePageContainerView
import pages.PageListener

/**
 * Hooks a single page's presenter into the host lifecycle. O reverses each step of N.
 */
internal class SinglePageLifecycleObserver(
    private val container: SinglePageContainerView,
    private val context: Context
) : c_2 {

    override fun M() = Unit

    override fun N(owner: i_2) {
        // With no presenter, nothing is registered here and nothing is removed in O.
        val presenter = container.presenter ?: return

        val activity = context as Activity
        // Listeners are registered before the actions run, so they are already in place for
        // anything those actions change.
        presenter.pageContainerManager.addListener(presenter.pageContainerListener)
        presenter.imageInputSource.addListener(presenter.inputImageListener)
        presenter.surveyInternalManager.addListener(presenter.surveyChangeListener)

        presenter.executeActions()

        // Start, then resume. O pauses, then stops, in the reverse order.
        presenter.screenController.start()
        presenter.screenController.resume()

        val configuration = presenter.configurationData
        // O rebuilds this page descriptor from the same configuration fields, so both calls
        // describe the same page.
        presenter.layerDataSource.onPageAdded(
            PageListener.Page(
                uuid = configuration.page.pageUuid,
                containerPage = configuration.containerUuid,
                capabilities = configuration.page.capabilities,
            )
        )

        // One embedded view is added per action with a string payload. O removes them by payload
        // alone.
        val viewActions = presenter.actions.filterIsInstance<StringPayloadAction>()
        for (action in viewActions) {
            presenter.layerEmbeddedViewManager.addView(
                payload = action.payload,
                containerUuid = configuration.containerUuid,
                pageUuid = configuration.page.pageUuid
            )
        }
    }

    override fun O(owner: i_2) {
        val presenter = container.presenter ?: return

        val activity = context as Activity
        presenter.screenController.pause()
        presenter.screenController.stop()
        presenter.pageContainerManager.removeListener(presenter.pageContainerListener)
        presenter.imageInputSource.removeListener(presenter.inputImageListener)
        presenter.surveyInternalManager.removeListener(presenter.surveyChangeListener)

        val configuration = presenter.configurationData
        presenter.layerDataSource.onPageRemoved(
            PageListener.Page(
                uuid = configuration.page.pageUuid,
                containerPage = configuration.containerUuid,
                capabilities = configuration.page.capabilities
            )
        )

        val viewActions = presenter.actions.filterIsInstance<StringPayloadAction>()
        for (action in viewActions) {
            presenter.layerEmbeddedViewManager.removeView(payload = action.payload)
        }
    }

    override fun P() = Unit

    override fun v() = Unit

    override fun onDestroy() = Unit
}
