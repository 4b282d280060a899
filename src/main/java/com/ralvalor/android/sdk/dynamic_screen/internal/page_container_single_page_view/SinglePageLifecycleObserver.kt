package com.ralvalor.android.sdk.dynamic_screen.internal.page_container_single_page_view

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.action.StringPayloadAction
import app.pagecontainer.SinglePageContainerView
import pages.PageListener

/**
 * Hooks a single page's presenter into the host lifecycle. onStop reverses each step of onStart.
 */
internal class SinglePageLifecycleObserver(
    private val container: SinglePageContainerView,
    private val context: Context
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    private fun onStart() {
        // With no presenter, nothing is registered here and nothing is removed in onStop.
        val presenter = container.presenter ?: return

        val activity = context as Activity
        // Listeners are registered before the actions run, so they are already in place for
        // anything those actions change.
        presenter.pageContainerManager.addListener(presenter.pageContainerListener)
        presenter.imageInputSource.addListener(presenter.inputImageListener)
        presenter.surveyInternalManager.addChangeListener(presenter.surveyChangeListener)

        presenter.executeActions()

        // Start, then resume. onStop pauses, then stops, in the reverse order.
        presenter.screenController.startVideos()
        presenter.screenController.scheduleDelayedActions()

        val configuration = presenter.configurationData
        // onStop rebuilds this page descriptor from the same configuration fields, so both calls
        // describe the same page.
        presenter.layerDataSource.onPageAdded(
            PageListener.Page(
                configuration.page.id,
                configuration.id,
                configuration.page.capabilities,
            )
        )

        // One embedded view is added per action with a string payload. onStop removes them by payload
        // alone.
        val viewActions = presenter.actions.filterIsInstance<StringPayloadAction>()
        for (action in viewActions) {
            presenter.layerEmbeddedViewManager.addView(
                action.payload,
                configuration.id,
                configuration.page.id
            )
        }
    }

    private fun onStop() {
        val presenter = container.presenter ?: return

        val activity = context as Activity
        presenter.screenController.cancelDelayedActions()
        presenter.screenController.pauseVideos()
        presenter.pageContainerManager.removeListener(presenter.pageContainerListener)
        presenter.imageInputSource.removeListener(presenter.inputImageListener)
        presenter.surveyInternalManager.removeChangeListener(presenter.surveyChangeListener)

        val configuration = presenter.configurationData
        presenter.layerDataSource.onPageRemoved(
            PageListener.Page(
                configuration.page.id,
                configuration.id,
                configuration.page.capabilities
            )
        )

        val viewActions = presenter.actions.filterIsInstance<StringPayloadAction>()
        for (action in viewActions) {
            presenter.layerEmbeddedViewManager.removeView(action.payload)
        }
    }



}
