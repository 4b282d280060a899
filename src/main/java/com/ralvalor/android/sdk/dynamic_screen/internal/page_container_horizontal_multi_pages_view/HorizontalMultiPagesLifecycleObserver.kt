/*
 * Runs start and stop in the same order each time: the fixed pages, then the static pages, then
 * the pager adapter's views, then the manager. On start the manager gets the controller's UI and
 * learns which page the pager shows. On stop it gets a scroll-idle notice before its view is
 * cleared to null.
 */
package com.ralvalor.android.sdk.dynamic_screen.internal.page_container_horizontal_multi_pages_view

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.sollevik.pager.HorizontalMultiPagesView

/**
 * Ties the pager's page views and the page container manager to the host lifecycle. onStop undoes
 * what onStart sets up, group by group.
 */
internal class HorizontalMultiPagesLifecycleObserver(
    private val view: HorizontalMultiPagesView,
    private val context: Context,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart(source)
            Lifecycle.Event.ON_STOP -> onStop(source)
            else -> Unit
        }
    }

    fun onStart(owner: LifecycleOwner) {
        val container = view
        container.backgroundPage.refresh()
        container.foregroundPage.refresh()

        for (v in container.staticPageViews) {
            v.refresh()
        }

        val adapter = container.pagerAdapter
        // The flag is raised before the adapter's existing views refresh. onStop lowers it before
        // they reset.
        adapter.started = true
        for (v in adapter.viewsByPosition.values) {
            v.refresh()
        }

        val controller = container.controller
        val activity = context as Activity

        // Read from the pager at start time, so after a stop and start the manager is told the
        // page that was left open.
        val currentStepIndex = view.getCurrentStepIndex()
        controller.manager.setView(controller.ui)
        controller.manager.notifyPageSelected(currentStepIndex)
    }

    fun onStop(owner: LifecycleOwner) {
        val container = view
        container.backgroundPage.reset()
        container.foregroundPage.reset()

        for (v in container.staticPageViews) {
            v.reset()
        }

        val adapter = container.pagerAdapter
        adapter.started = false
        for (v in adapter.viewsByPosition.values) {
            v.reset()
        }

        val controller = container.controller
        val activity = context as Activity
        // Sent while the manager still holds the UI, because setView(null) comes next.
        controller.manager.notifyScrollIdle()
        controller.manager.setView(null)
    }
}
