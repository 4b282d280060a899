package com.ralvalor.android.sdk.dynamic_screen.internal.page_container_horizontal_multi_pages_page_view

import remoteservice.ActionTracker

import android.app.Activity
import android.content.Context
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import pagecontainer.ToggleStateUpdater
import pagecontainer.DelegateAdapter
import pagecontainer.OnBoardingCloseAdapter
import pagecontainer.ViewClickAdapter
import pagecontainer.ListenerAdapter
import pagecontainer.PageContainerPresenter
import pagecontainer.PageContainerViewImpl
import pagecontainer.ActionClickBinder
import pagecontainer.ActionPresenter
import pagecontainer.ContainerCallbackAdapter

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikHorizontalMultiPageContainerStepIndicatorView
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView
import com.ralvalor.metronome.R

import app.sollevik.pager.PageDisplayMode
import app.sollevik.placement.PlacementRequest
import app.action.Action
import app.action.FlaggedAction
import app.action.DelayAction
import action.TimerAction
import action.PageSelectedAction
import action.PageVisibleAction
import actiontracking.ActionDisplayTracker
import pagetracking.PageDisplayTracker
import pagetracking.PageDisplayEvent
import collector.ActionCollector
import binding.ActionBindingContext
import inflater.DynamicViewInflater
import xml.XmlLayoutInflater
import layout.PageLayout
import model.PageContainerData
import graph.DynamicScreenGraphInternal
import managers.NavigationManager
import navigation.CloseRequest
import debounce.ClickDebouncer

import com.bumptech.glide.g_2

import java.util.Objects

import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

internal class PageContainerHorizontalMultiPagesPageView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Returns false when loadPage has not run or no placementListener is set. The flag depends on
     * the enum's declaration order: ordinals 0 and 1 map to false, 2 to true, so reordering
     * CloseRequest.Behaviour changes the result.
     */
    fun closeWithBehaviour(closeActionBehaviour: CloseRequest.Behaviour): Boolean {
        val presenter = pageContainer ?: return false
        val sourceAction = placementListener ?: return false
        val flag = when (closeActionBehaviour.ordinal) {
            0, 1 -> false
            2 -> true
            else -> throw NoWhenBranchMatchedException()
        }
        FlaggedAction.propagateFlag(sourceAction, flag)
        val trigger = presenter.createTrigger(1)
        presenter.actionPresenter.execute(sourceAction, trigger)
        return true
    }

    internal interface PageContainerDelegate {
        val placementRequest: PlacementRequest
        val currentPageIndex: Int
        val pageContainerUuid: String

        fun setSwipeEnabled(isSwipeEnabled: Boolean)
        fun setCurrentPage(mainPagePosition: Int)
        fun onCloseRequested(exitBehavior: NavigationManager.ExitBehavior, withCloseAnimation: Boolean)
        fun onPagesLoaded(pageDisplayMode: PageDisplayMode?, startTimerPosition: Int?, actions: List<Action>)
        fun onPagesReady()
        fun onPageChanged(newSelectedPageIndex: Int)
    }

    private val videoReaders: HashMap<Int, SolleVikVideoReaderView> = HashMap()
    private val pendingRunnables: HashMap<DelayAction, Runnable> = HashMap()

    var placementListener: Action? = null
    var pageContainer: PageContainerPresenter? = null

    private val pageViews: MutableList<View> = mutableListOf()
    private val stepIndicatorViews: MutableList<SolleVikHorizontalMultiPageContainerStepIndicatorView> = mutableListOf()

    internal fun loadPage(
        pageDisplayMode: PageDisplayMode?,
        pageToLoad: Int?,
        page: PageContainerData.Page,
        delegate: PageContainerDelegate
    ) {
        // Only Dynamic and Resource layouts add views; any other layout leaves this view empty,
        // and the collected action list is empty too.
        val layout = page.layout
        if (layout is PageLayout.Dynamic) {
            DynamicViewInflater(context).inflate(layout.content, this)
        } else if (layout is PageLayout.Resource) {
            val inflaterContext = context
            Objects.requireNonNull(inflaterContext, "Object can not be null")
            val parser: XmlResourceParser = context.resources.getLayout(layout.layoutResId)
            Objects.requireNonNull(parser, "Object can not be null")
            val xmlLayoutInflater = XmlLayoutInflater(inflaterContext)
            // A malformed resource layout is only logged. The page goes on with whatever views
            // were inflated before the failure.
            try {
                XmlPullParserFactory.newInstance().setNamespaceAware(true)
                xmlLayoutInflater.viewInflater.inflate(parser, this)
            } catch (e: XmlPullParserException) {
                Log.e("SolleVik", "inflate failed", e)
            }
        }

        val pageDelegate = DelegateAdapter(delegate, this)
        // The context must be an Activity, and further down a PageContainerActivity. Any other
        // context throws ClassCastException here.
        val activity = context as Activity
        val placementRequest = delegate.placementRequest
        val pageContainerUuid = delegate.pageContainerUuid

        // Throws NullPointerException if the tracking manager has no sender yet.
        val actionDisplayTracker = ActionDisplayTracker(
            DynamicScreenGraphInternal.getTrackingManager().getTrackingSender()!!,
            DynamicScreenGraphInternal.getNavigationManager(),
            DynamicScreenGraphInternal.getTimeManager()
        )

        val actionPresenter = ActionPresenter(
            activity,
            DynamicScreenGraphInternal.getBillingManager(),
            DynamicScreenGraphInternal.getAudioPlayer(),
            ListenerAdapter(pageDelegate),
            DynamicScreenGraphInternal.getPermissionManager(),
            DynamicScreenGraphInternal.getReviewManager(),
            this,
            DynamicScreenGraphInternal.getRemoteConfigManager(),
            DynamicScreenGraphInternal.getReminderManager(),
            DynamicScreenGraphInternal.getConsentManager(),
            DynamicScreenGraphInternal.getInputInternalManager(),
            ClickDebouncer(),
            DynamicScreenGraphInternal.getMediaManager(),
            actionDisplayTracker,
            DynamicScreenGraphInternal.getNavigationManager(),
            DynamicScreenGraphInternal.getShareManager(),
            DynamicScreenGraphInternal.getTimeManager(),
            DynamicScreenGraphInternal.getUrlManager(),
            DynamicScreenGraphInternal.getKeyboardManager(),
            OnBoardingCloseAdapter(pageDelegate),
            DynamicScreenGraphInternal.getSurveyManager(),
            placementRequest,
            pageContainerUuid
        )

        val binder = ActionClickBinder(
            activity,
            actionPresenter,
            ContainerCallbackAdapter(pageDelegate),
            DynamicScreenGraphInternal.getErrorManager(),
            DynamicScreenGraphInternal.getNavigationManager(),
            this,
            actionDisplayTracker,
            placementRequest,
            pageContainerUuid,
            ActionTracker(),
            DynamicScreenGraphInternal.getInputInternalManager(),
            DynamicScreenGraphInternal.getKeyboardManager(),
            DynamicScreenGraphInternal.getSurveyManager(),
            DynamicScreenGraphInternal.getUrlManager(),
            ViewClickAdapter(pageDelegate),
            pageToLoad
        )

        // Bind every action found in the inflated views
        val bindingContext = ActionBindingContext(delegate.pageContainerUuid, page.id)
        // Must run after inflation. Actions are collected from the views just added to this
        // container.
        val actions = ActionCollector().collect(this)
        for (action in actions) {
            binder.bind(action, bindingContext)
        }
        // The delegate receives the actions before pageContainer is set, so it must not call back
        // into pause, resume, refresh or reset here.
        delegate.onPagesLoaded(pageDisplayMode, pageToLoad, actions)

        // Bind step indicators
        val stepIndicatorView =
            findViewById<View>(R.id.ds_step_indicator_id) as? SolleVikHorizontalMultiPageContainerStepIndicatorView
        // The step indicator is optional, and each loadPage call adds at most one to the list.
        if (stepIndicatorView != null) {
            stepIndicatorViews += stepIndicatorView
        }

        val pageDisplayTracker = PageDisplayTracker(
            DynamicScreenGraphInternal.getTrackingManager().getTrackingSender()!!,
            DynamicScreenGraphInternal.getNavigationManager(),
            DynamicScreenGraphInternal.getTimeManager()
        )

        // Assigned last. pause, resume, refresh and reset use !! and throw if called before
        // loadPage.
        pageContainer = PageContainerPresenter(
            PageContainerViewImpl(this, delegate),
            pageDisplayMode,
            actions,
            DynamicScreenGraphInternal.getNavigationManager(),
            DynamicScreenGraphInternal.getVibrationManager(),
            actionPresenter,
            DynamicScreenGraphInternal.getVisibilityManager(),
            DynamicScreenGraphInternal.getDisplayManager(),
            DynamicScreenGraphInternal.getInputInternalManager(),
            pageDisplayTracker,
            DynamicScreenGraphInternal.getTimerManager(),
            DynamicScreenGraphInternal.getKeyboardManager(),
            delegate.pageContainerUuid,
            delegate.placementRequest,
            page,
            (context as PageContainerActivity).getPageContainer()!!,
            DynamicScreenGraphInternal.getUrlManager(),
            pageToLoad,
            ToggleStateUpdater(this)
        )

        // Prepare all video readers
        for (videoReader in g_2.i(this, SolleVikVideoReaderView::class.java)) {
            videoReader.prepare()
        }
    }

    /**
     * Mirror of resume: marks the page unselected, ends display tracking and stops every timer of
     * this page.
     */
    fun pause() {
        val presenter = pageContainer!!
        presenter.isPageSelected = false
        val page = presenter.page
        presenter.pageDisplayTracker.onDisplayStopped(
            PageDisplayEvent.Page(page.id, presenter.container.id, page.name)
        )
        for (timerAction in presenter.actions.filterIsInstance<TimerAction>()) {
            presenter.timerManager.stopTimer(timerAction.timerId)
        }
    }

    fun resume() {
        val presenter = pageContainer!!
        presenter.isPageSelected = true
        presenter.applyState()
        // Only selection and visibility actions fire on resume. All other actions wait for their
        // own triggers.
        for (action in presenter.pageActions) {
            if (action !is PageSelectedAction && action !is PageVisibleAction) {
                continue
            }
            val trigger = presenter.createTrigger(2)
            presenter.actionPresenter.execute(action, trigger)
        }
        val page = presenter.page
        presenter.pageDisplayTracker.onDisplayStarted(
            PageDisplayEvent.Page(page.id, presenter.container.id, page.name)
        )
        for (timerAction in presenter.actions.filterIsInstance<TimerAction>()) {
            presenter.timerManager.startTimer(timerAction.timerId, presenter.container.id, presenter.page.id)
        }
    }

    fun refresh() {
        val presenter = pageContainer!!
        presenter.applyState()
        val pageIndex = presenter.pageIndex
        // A null pageIndex counts as the selected page, so display tracking and timers always
        // start.
        if (pageIndex != null) {
            val currentPosition = presenter.pageContainerView.getCurrentPosition()
            // Only the selected page tracks its display
            if (pageIndex != currentPosition || !presenter.isPageSelected) {
                return
            }
        }
        val page = presenter.page
        presenter.pageDisplayTracker.onDisplayStarted(
            PageDisplayEvent.Page(page.id, presenter.container.id, page.name)
        )
        for (timerAction in presenter.actions.filterIsInstance<TimerAction>()) {
            presenter.timerManager.startTimer(timerAction.timerId, presenter.container.id, presenter.page.id)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Listeners are registered only if loadPage already ran. Loading after attach leaves them
        // unregistered until the next attach.
        val presenter = pageContainer
        if (presenter != null) {
            presenter.visibilityManager.addListener(presenter.visibilityListener)
            presenter.displayManager.addListener(presenter.displayListener)
            presenter.inputInternalManager.addListener(presenter.inputListener)
            presenter.keyboardManager.addListener(presenter.keyboardListener)
            val currentPosition = presenter.pageContainerView.getCurrentPosition()
            val pageIndex = presenter.pageIndex
            // Pages other than the one currently shown are paused and hidden. Others are resumed
            // and shown.
            if (pageIndex != null && currentPosition != pageIndex) {
                presenter.pageContainerView.pause()
                presenter.pageContainerView.hide()
            } else {
                presenter.pageContainerView.resume()
                presenter.pageContainerView.show()
            }
            presenter.applyState()
            presenter.sync()
        }
    }

    override fun onDetachedFromWindow() {
        val presenter = pageContainer
        if (presenter != null) {
            // Removes exactly the listeners added in onAttachedToWindow, so managers keep no
            // reference to a detached page.
            presenter.visibilityManager.removeListener(presenter.visibilityListener)
            presenter.displayManager.removeListener(presenter.displayListener)
            presenter.inputInternalManager.removeListener(presenter.inputListener)
            presenter.keyboardManager.removeListener(presenter.keyboardListener)
        }

        super.onDetachedFromWindow()
    }

    internal fun setPagesAlpha(alpha: Float) {
        pageViews.forEach { it.alpha = alpha }
    }

    fun reset() {
        pageContainer!!.reset()
    }

    fun getStepIndicatorViews(): List<SolleVikHorizontalMultiPageContainerStepIndicatorView> =
        ArrayList(stepIndicatorViews)
}
