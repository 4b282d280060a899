/*
 * Hosts one page of a horizontal multi-page container in a FrameLayout. loadPage inflates the
 * page's XML into this view and pulls its collaborators from the global AppGraph. It then builds
 * an action presenter and a click binder, binds every action found in the inflated views, records
 * a step indicator if one exists, creates the PageContainerPresenter and prepares the page's
 * videos. That presenter, stored in pageContainer, drives pause, resume, refresh and reset, which
 * dereference it with !! and so require loadPage to have run. Attaching and detaching add and
 * remove the presenter's store listeners. closeWithBehaviour runs placementListener through the
 * same presenter.
 */
package com.ralvalor.android.sdk.dynamic_screen.internal.page_container_horizontal_multi_pages_page_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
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

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikHorizontalMultiPageContainerStepIndicatorView
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView
import com.ralvalor.metronome.R

import answers.AnswerStore
import app.action.Action
import app.action.FlaggedAction
import app.action.DelayAction
import app.action2.ActionBinder
import app.action2.InstallationContext
import app.analytics.loader.DistantAssetEventListener
import app.billing.operations.OperationDispatcher
import app.callback.Disposable
import app.dynamic.screen.AppGraph
import app.filter.eval.FilterEvaluator
import app.filter.select.ItemSelector
import app.flow2.AnalyticsSink
import app.ids.UuidManager
import app.navigation2.ScreenNavigator
import app.permission.PermissionListener
import sollevik.actions.SolleVikActionCollector
import app.sollevik.pager.PageDisplayMode
import app.sollevik.placement.PlacementRequest
import app.sollevik.sync.DynamicConfigurationSynchronizer
import input.store.InputStore
import keyboard.KeyboardManager
import model.PageContainerModel
import onboarding.OnBoardingListener
import pages.PageEventReporter
import pages.PageListener
import sdk.navigation.NavigationTracker
import time.Clock
import view.inflate.XmlViewInflater

/**
 * JvmOverloads emits both the one-argument and the two-argument constructor, so the view can be
 * created from code or from XML.
 */
class PageContainerHorizontalMultiPagesPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Returns false when loadPage has not run or no placementListener is set. The flag depends on
     * the enum's declaration order: ordinals 0 and 1 map to false, 2 to true, so reordering
     * ScreenNavigator.ExitBehavior changes the result.
     */
    fun closeWithBehaviour(closeActionBehaviour: ScreenNavigator.ExitBehavior): Boolean {
        val presenter = pageContainer ?: return false
        val sourceAction = placementListener ?: return false
        val flag = when (closeActionBehaviour.ordinal) {
            0, 1 -> false
            2 -> true
            else -> throw NoWhenBranchMatchedException()
        }
        FlaggedAction.PROPAGATOR.propagateFlag(sourceAction, flag)
        val trigger = presenter.createTrigger(1)
        presenter.execute(sourceAction, trigger)
        return true
    }

    /**
     * The container-side callbacks a page reports to. loadPage reads placementRequest and
     * pageContainerUuid once and passes them to both the action presenter and the binder.
     */
    interface PageContainerDelegate {
        val placementRequest: PlacementRequest
        val currentPageIndex: Int
        val pageContainerUuid: String

        fun setLoaderVisible(visible: Boolean)
        fun setCurrentPage(mainPagePosition: Int)
        fun onCloseRequested(exitBehavior: AnalyticsSink.OnBoardingEventType, withCloseAnimation: Boolean)
        fun onPagesLoaded(pageDisplayMode: PageDisplayMode?, startTimerPosition: Int?, actions: List<Action>)
        fun onPagesReady()
        fun onPageChanged(newSelectedPageIndex: Int)
    }

    /**
     * JvmField exposes these as plain public fields to Java callers, with no getters.
     */
    @JvmField val videoReaders: HashMap<Int, SolleVikVideoReaderView> = HashMap()
    @JvmField val pendingRunnables: HashMap<DelayAction, Runnable> = HashMap()

    /**
     * The action closeWithBehaviour executes. It is assigned from outside, and while it is null
     * closing returns false.
     */
    @JvmField var placementListener: Action? = null
    /**
     * Null until the end of loadPage, so everything that needs the presenter depends on loadPage
     * having completed.
     */
    @JvmField var pageContainer: PageContainerPresenter? = null

    /**
     * Only views added to this list are affected by setPagesAlpha.
     */
    @JvmField val pageViews: MutableList<View> = mutableListOf()
    private val stepIndicatorViews: MutableList<SolleVikHorizontalMultiPageContainerStepIndicatorView> = mutableListOf()

    fun loadPage(
        pageDisplayMode: PageDisplayMode?,
        pageToLoad: Int?,
        page: PageContainerModel.Page,
        delegate: PageContainerDelegate
    ) {
        // A malformed layout is only logged by the inflater. The page goes on with whatever views
        // were inflated before the failure.
        XmlViewInflater(context).inflateFromString(page.content.content, this)

        // A single adapter feeds the four callback adapters below, so every callback reaches the
        // same delegate together with this view.
        val pageDelegate = DelegateAdapter(delegate, this)
        // The context must be an Activity. Any other context throws ClassCastException here.
        val activity = context as Activity
        val placementRequest = delegate.placementRequest
        val pageContainerUuid = delegate.pageContainerUuid

        // AppGraph.graph has to be set before a page loads, or the !! throws here.
        val graph = AppGraph.graph!!
        // Each graph entry's value is cast to the type this page needs; an entry of another type
        // throws ClassCastException here.
        val inputStore = graph.eventTracker2.value as InputStore
        val surveyStore = graph.surveyStore.value as AnswerStore
        val uuidManager = graph.sessionStore.value as UuidManager
        val synchronizer = graph.sender.value as DynamicConfigurationSynchronizer
        val clock = graph.timeService.value as Clock
        // One dispatcher is shared by the action presenter and the binder. PageEventReporter below
        // is built separately from the same three arguments.
        val operationDispatcher = OperationDispatcher(
            (graph.sdkStatus2.value as NavigationTracker).currentFlow,
            graph.sdkStatus,
            clock
        )

        val actionPresenter = ActionPresenter(
            activity,
            graph.appConfig,
            graph.httpClient.value as ItemSelector,
            OnBoardingCloseAdapter(pageDelegate),
            graph.eventSinks,
            graph.logs,
            this,
            graph.assetPerformance.value as DistantAssetEventListener,
            KeyboardManager(),
            graph.configuration,
            inputStore,
            graph.featureFlags,
            graph.analytics2.value as Disposable,
            operationDispatcher,
            graph.sdkStatus,
            graph.permissionRequester.value as PermissionListener,
            clock,
            uuidManager,
            surveyStore,
            ListenerAdapter(pageDelegate),
            synchronizer,
            placementRequest,
            pageContainerUuid
        )

        // The product lookup converts the sku to a String before asking featureFlags.
        val binder = ActionClickBinder(
            activity,
            actionPresenter,
            ContainerCallbackAdapter(pageDelegate),
            graph.surveys.value as OnBoardingListener,
            graph.sdkStatus,
            this,
            operationDispatcher,
            placementRequest,
            pageContainerUuid,
            ActionBinder.ProductProvider { sku -> graph.featureFlags.getProduct(sku.toString()) },
            inputStore,
            surveyStore,
            synchronizer,
            uuidManager,
            ViewClickAdapter(pageDelegate),
            pageToLoad
        )

        // Bind every action found in the inflated views
        val bindingContext = InstallationContext(delegate.pageContainerUuid, page.id)
        // The collector walks this view's children, so it has to run after inflation. The same
        // list is bound, reported through onPagesLoaded and handed to the presenter.
        val actions = SolleVikActionCollector().collectActions(this)
        for (action in actions) {
            binder.applyAction(action, bindingContext)
        }
        // This runs before pageContainer is assigned, so a closeWithBehaviour call made during
        // this callback returns false.
        delegate.onPagesLoaded(pageDisplayMode, pageToLoad, actions)

        // Bind step indicators
        val stepIndicatorView =
            findViewById<View>(R.id.ds_step_indicator_id) as? SolleVikHorizontalMultiPageContainerStepIndicatorView
        // as? gives null when the id is absent or holds another view type, and then nothing is
        // recorded.
        if (stepIndicatorView != null) {
            stepIndicatorViews += stepIndicatorView
        }

        val pageDisplayTracker = PageEventReporter(
            (graph.sdkStatus2.value as NavigationTracker).currentFlow,
            graph.sdkStatus,
            clock
        )

        // This view is passed to both PageContainerViewImpl and ToggleStateUpdater, so presenter
        // updates act on this page.
        pageContainer = PageContainerPresenter(
            PageContainerViewImpl(this, delegate),
            pageDisplayMode,
            actions,
            actionPresenter,
            graph.adapters.value as FilterEvaluator,
            inputStore,
            surveyStore,
            uuidManager,
            pageDisplayTracker,
            delegate.pageContainerUuid,
            page,
            pageToLoad,
            ToggleStateUpdater(this)
        )

        // Prepare all video readers
        for (videoReader in findVideoReaders(this)) {
            // Runs only after the presenter exists. findVideoReaders returns readers in
            // depth-first child order.
            videoReader.prepare()
        }
    }

    /**
     * Mirror of resume: marks the page unselected, ends display tracking and stops its delayed
     * actions and videos.
     */
    fun pause() {
        // Throws NullPointerException if loadPage has not run.
        val presenter = pageContainer!!
        presenter.isPageSelected = false
        val page = presenter.page
        presenter.pageDisplayTracker.onPageRemoved(
            PageListener.Page(page.id, presenter.pageContainerUuid, page.capabilities)
        )
        presenter.stop()
    }

    fun resume() {
        val presenter = pageContainer!!
        // The selection flag is set before applyState, so the state applied reflects a selected
        // page.
        presenter.isPageSelected = true
        presenter.applyState()
        val page = presenter.page
        presenter.pageDisplayTracker.onPageAdded(
            PageListener.Page(page.id, presenter.pageContainerUuid, page.capabilities)
        )
        presenter.start()
    }

    fun refresh() {
        val presenter = pageContainer!!
        presenter.applyState()
        val pageIndex = presenter.pageIndex
        // A null pageIndex counts as the selected page, so display tracking, its delayed actions
        // and videos always start.
        if (pageIndex != null) {
            // For example, with pageIndex 2 and currentIndex 1 the method returns after
            // applyState. With both at 2 and the page selected, tracking and start run.
            val currentPosition = presenter.pageContainerView.currentIndex
            // Only the selected page tracks its display
            if (pageIndex != currentPosition || !presenter.isPageSelected) {
                return
            }
        }
        val page = presenter.page
        presenter.pageDisplayTracker.onPageAdded(
            PageListener.Page(page.id, presenter.pageContainerUuid, page.capabilities)
        )
        presenter.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val presenter = pageContainer
        // Nothing is registered before loadPage. Listeners are added on every attach and removed
        // on the matching detach.
        if (presenter != null) {
            presenter.inputStore.addListener(presenter.inputListener)
            presenter.answerStore.addChangeListener(presenter.surveyListener)
            val currentPosition = presenter.pageContainerView.currentIndex
            val pageIndex = presenter.pageIndex
            // Pages other than the one currently shown are paused and hidden.
            if (pageIndex != null && currentPosition != pageIndex) {
                presenter.stop()
            }
            // State is applied whether or not this page is the one currently shown.
            presenter.applyState()
        }
    }

    override fun onDetachedFromWindow() {
        val presenter = pageContainer
        if (presenter != null) {
            // Removes exactly the listeners added in onAttachedToWindow, so the stores keep no
            // reference to a detached page.
            presenter.inputStore.removeListener(presenter.inputListener)
            presenter.answerStore.removeChangeListener(presenter.surveyListener)
        }

        // Listeners are removed before calling super, while the presenter is still fully usable.
        super.onDetachedFromWindow()
    }

    /**
     * Only affects views in pageViews, not the inflated children directly.
     */
    internal fun setPagesAlpha(alpha: Float) {
        pageViews.forEach { it.alpha = alpha }
    }

    fun reset() {
        // Throws NullPointerException if loadPage has not run.
        pageContainer!!.reset()
    }

    /**
     * Does not search inside a reader itself. A group holding a reader and a layout with another
     * reader yields both, in child order.
     */
    private fun findVideoReaders(view: View): List<SolleVikVideoReaderView> = when (view) {
        is SolleVikVideoReaderView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { findVideoReaders(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns a copy, so callers cannot change the internal list, and later additions do not show
     * up in a list already returned.
     */
    fun getStepIndicatorViews(): List<SolleVikHorizontalMultiPageContainerStepIndicatorView> =
        ArrayList(stepIndicatorViews)
}
