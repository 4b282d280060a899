/*
 * Drives a page container screen from page state. Each state toggles the loader and error views,
 * and a loaded state replaces the container's content with a view built for its model: a single
 * page, wired to an action executor, binder and presenter, or a horizontal multi-page view fed
 * with its page lists. setCustomUi inflates the loader and retry layouts and points the activity's
 * loaderView, errorView and retryView at them; onPageState dereferences these with !!, so they
 * must be set before a state arrives. handleCloseBehaviour reads back the single child that
 * onPageState left in the container and routes the close request to it.
 */
package app.sollevik

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_single_page_view.SinglePageLifecycleObserver
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_view.PageContainerView
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView
import com.ralvalor.metronome.R
import app.navigation2.ScreenNavigator.ExitBehavior
import pagecontainer2.ContainerVisibilityRelay
import pagecontainer2.PageVisibilityRelay
import app.sollevik.pager.HorizontalMultiPagesView
import app.action2.InstallationContext
import app.action2.ActionBinder
import sollevik.actions.SolleVikActionCollector
import model.PageContainerModel
import app.action.FlaggedAction
import app.action.executor.ActionExecutor
import app.dynamic.screen.AppGraph
import app.filter.eval.FilterEvaluator
import app.filter.select.ItemSelector
import app.analytics.loader.DistantAssetEventListener
import app.flow2.ProductProvider
import view.inflate.XmlViewInflater
import app.state.LoadState
import app.billing.operations.OperationDispatcher
import app.embedded.EmbeddedViewManagerImpl
import pages.PageEventReporter
import app.pagecontainer.ActionEventAdapter
import app.pagecontainer.ScreenEventAdapter
import app.pagecontainer.SinglePageContainerView
import app.pagecontainer.SurveyChoiceHandler
import app.pagecontainer.VideoAndDelayController
import app.pagecontainer.SinglePageContainerPresenter
import app.pagecontainer.ScreenPresenter

/**
 * Keeps no state of its own; everything it reads or sets lives on the activity and its views.
 */
class PageContainerUiController(val activity: PageContainerActivity):
    PageStateListener {

    // ****************************************
    // **                                    **
    // **     Loader / Error / Content       **
    // **                                    **
    // ****************************************

    override fun onPageState(state: PageState) {

        // IdleState shows only the loader and HiddenState only the error view; any other state, a
        // loaded one included, hides both.
        val isLoading = state == PageState.IdleState.INSTANCE
        val isRetry = state == PageState.HiddenState.INSTANCE

        activity.loaderView!!.visibility = if (isLoading) View.VISIBLE else View.GONE
        activity.errorView!!.visibility = if (isRetry) View.VISIBLE else View.GONE

        (state as? PageState.LoadedState)?.let { loadedState ->

            val placementRequest = loadedState.placementRequest
            // Activity callbacks, wrapped below in a relay suited to each container kind.
            val listener = activity.activityCallbacks

            (activity.pageContainerView.value as PageContainerView).run {

                // The model is stored on the container view before its children are rebuilt.
                pageContainer = loadedState.pageContainer

                // Clearing first leaves at most one child per loaded state, which is the child
                // handleCloseBehaviour finds at index 0.
                removeAllViews()

                // A model of any other kind gets no view: the container stays empty and the
                // orientation is left unchanged.
                val view = when (val pageContainer = loadedState.pageContainer) {
                    is PageContainerModel.SinglePageContainer -> {
                        SinglePageContainerView(context).apply {

                            lifecycleObserver = SinglePageLifecycleObserver(this, context)

                            val hostActivity = context as Activity
                            // The presenter wraps this view; the executor and the binder each
                            // reach it through their own adapter.
                            val callbacks = SinglePageContainerPresenter(this)
                            val layoutInflater = XmlViewInflater(context)

                            // One dispatcher is shared by the executor and the binder.
                            val actionTracker = OperationDispatcher(
                                AppGraph.accessors.connectivity.currentFlow!!,
                                AppGraph.accessors.appConfig,
                                AppGraph.accessors.storage
                            )
                            // The executor is tied to this placement request and container id.
                            val actionExecutor = ActionExecutor(
                                hostActivity,
                                AppGraph.graph!!.appConfig,
                                AppGraph.graph!!.httpClient.value as ItemSelector,
                                ScreenEventAdapter(callbacks),
                                AppGraph.graph!!.eventSinks,
                                AppGraph.graph!!.logs,
                                container,
                                AppGraph.graph!!.assetPerformance.value as DistantAssetEventListener,
                                AppGraph.getSettings(),
                                AppGraph.accessors.sdkStatus,
                                AppGraph.accessors.surveys,
                                AppGraph.graph!!.featureFlags,
                                AppGraph.accessors.analytics,
                                actionTracker,
                                AppGraph.accessors.appConfig,
                                AppGraph.accessors.eventSinks,
                                AppGraph.accessors.storage,
                                AppGraph.accessors.senderRegistry,
                                AppGraph.accessors.taskRunner,
                                AppGraph.accessors.timeSource,
                                placementRequest,
                                pageContainer.id
                            )
                            // The binder runs element actions through the same executor, and its
                            // product provider looks products up by the key's string form.
                            val elementBinder = ActionBinder(
                                hostActivity,
                                actionExecutor,
                                ActionEventAdapter(callbacks),
                                AppGraph.accessors.appConfig,
                                container,
                                ActionBinder.ProductProvider { AppGraph.graph!!.featureFlags.getProduct(it.toString()) },
                                AppGraph.accessors.surveys,
                                actionTracker,
                                AppGraph.accessors.taskRunner,
                                AppGraph.accessors.timeSource,
                                AppGraph.accessors.senderRegistry,
                                placementRequest,
                                pageContainer.id
                            )

                            // Inflates the page layout and binds its actions, once a configuration is synchronized.
                            val synchronizationManager = AppGraph.accessors.timeSource
                            val page = pageContainer.page
                            val layoutContent = page.content
                            // getConfiguration() must be non-null here, and an empty page
                            // container list yields null, which the !! check below turns into a
                            // NullPointerException, so this path needs at least one container in
                            // the configuration.
                            val actions = if (synchronizationManager.getConfiguration()!!.pageContainers.isEmpty()) {
                                null
                            } else {
                                // Only loaded layout text is inflated. A page still loading
                                // leaves the container empty.
                                if (layoutContent is LoadState.Content) {
                                    layoutInflater.inflateFromString(layoutContent.content, container)
                                }
                                // Actions are collected from whatever the container holds after
                                // inflation, which is nothing if the layout was not yet loaded.
                                val collected = SolleVikActionCollector().collectActions(container)
                                val bindingContext = InstallationContext(pageContainer.id, page.id)
                                // Every collected element is bound with the same context of
                                // container id and page id.
                                for (element in collected) {
                                    elementBinder.applyAction(element, bindingContext)
                                }
                                // Video readers are prepared only once the layout has been
                                // inflated and its actions bound.
                                for (videoReaderView in DescendantViews.ofType(container, SolleVikVideoReaderView::class.java)) {
                                    videoReaderView.prepare()
                                }
                                collected
                            }
                            actions!!

                            val pageTracker = PageEventReporter(
                                AppGraph.accessors.connectivity.currentFlow!!,
                                AppGraph.accessors.appConfig,
                                AppGraph.accessors.storage
                            )
                            // The presenter holds the same executor the binder uses, which is the
                            // executor handleCloseBehaviour later reaches through
                            // presenter.actionExecutor.
                            presenter = ScreenPresenter(
                                VideoAndDelayController(this),
                                actions,
                                actionExecutor,
                                AppGraph.accessors.lifecycle,
                                AppGraph.accessors.surveys,
                                pageTracker,
                                EmbeddedViewManagerImpl(AppGraph.accessors.connectivity, AppGraph.accessors.appConfig, AppGraph.accessors.storage),
                                AppGraph.accessors.reporting,
                                AppGraph.accessors.taskRunner,
                                pageContainer,
                                AppGraph.accessors.senderRegistry,
                                SurveyChoiceHandler(this)
                            )

                            // Page events reach the activity callbacks through this relay.
                            this.listener = PageVisibilityRelay(listener)

                        }
                    }
                    is PageContainerModel.HorizontalMultiPageContainer -> {
                        HorizontalMultiPagesView(context, null, 0).apply {

                            // The multi-page view receives the raw placement request and model,
                            // while its controller below receives the page lists.
                            this.dataSource = placementRequest
                            this.pageRequest = pageContainer

                            controller.setPages(pageContainer.movingPages)
                            controller.setStaticPages(pageContainer.staticPages)
                            // Background and foreground pages are optional and only set when the
                            // model has them.
                            pageContainer.backgroundPage?.let { controller.setBackgroundPage(it) }
                            pageContainer.foregroundPage?.let { controller.setForegroundPage(it) }
                            // The model's swipeable value is passed as the controller's settings.
                            controller.setSettings(pageContainer.swipeable)

                            this.setListener(ContainerVisibilityRelay(listener))

                        }
                    }
                    else -> null
                }

                // With no view built, nothing is added and the orientation is left as it was.
                view?.let {


                    // The new page fills the container in both directions.
                    view.layoutParams =
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

                    addView(view)

                    // Orientation 1 locks landscape, 2 locks portrait, and any other value, 0 for
                    // instance, follows the sensor.
                    activity.requestedOrientation = when (loadedState.pageContainer.orientation) {
                        1 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        2 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    }
                }
            }
        }
    }

    // ****************************************
    // **                                    **
    // **           Custom UI                **
    // **                                    **
    // ****************************************

    override fun setCustomUi(pageContainerCustomUi: PageContainerCustomUi) {

        // Attached straight into the retry container, so findViewById on the activity can then
        // find its views.
        activity.layoutInflater.inflate(R.layout.dynamic_screen_page_container_activity_default_retry_custom_ui, activity.retryCustomUiContainer.value as ViewGroup, true)

        // Replacing these references makes onPageState toggle the custom layouts rather than any
        // earlier views.
        activity.errorView = activity.findViewById(R.id.dynamic_screen_page_container_activity_default_retry_custom_ui_retry_container)
        activity.retryView = activity.findViewById(R.id.dynamic_screen_page_container_activity_default_retry_custom_ui_retry)


        activity.layoutInflater.inflate(R.layout.dynamic_screen_page_container_activity_default_loader_custom_ui, activity.loaderCustomUiContainer.value as ViewGroup, true)

        activity.loaderView = activity.findViewById(R.id.dynamic_screen_page_container_activity_default_loader_custom_ui_loader_container)
        // The progress bar's indeterminate drawable is tinted with the loader color in SRC_IN
        // mode.
        activity.findViewById<ProgressBar>(R.id.dynamic_screen_page_container_activity_default_loader_custom_ui_loader)!!.run {
            indeterminateDrawable.setColorFilter(ContextCompat.getColor(context, R.color.dynamic_screen_page_container_activity_loader), PorterDuff.Mode.SRC_IN)
        }

        // Tapping retry asks the page controller for a new synchronization.
        activity.retryView!!.setOnClickListener {
            // userAction is read when the tap happens, so it only needs to be set by then.
            activity.userAction!!.onRetry()
        }

    }

    // ****************************************
    // **                                    **
    // **             Close Action           **
    // **                                    **
    // ****************************************

    override fun handleCloseBehaviour(closeActionBehaviour: ExitBehavior): Boolean {
        // Stays false when the container has no child.
        var closeHandled = false

        with(activity.pageContainerView.value as PageContainerView) {
            getChildAt(0)?.let {
                when (it) {
                    is SinglePageContainerView -> {
                        // A single page without an action reports the close as unhandled and
                        // executes nothing.
                        val action = it.action ?: return false
                        // Chosen by ordinal: ordinals 0 and 1 give false and 2 gives true, so
                        // reordering the enum constants changes this result.
                        val exit = when (closeActionBehaviour.ordinal) {
                            0, 1 -> false
                            2 -> true
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // The flag is put on the action before it runs, so the executor sees it
                        // during this call.
                        FlaggedAction.PROPAGATOR.propagateFlag(action, exit)
                        val presenter = it.presenter!!
                        // The executor runs the action with a context created by the presenter.
                        val closeAction = presenter.createExecutionContext(1)
                        presenter.actionExecutor.onExecute(action, closeAction)
                        // A single page with an action always counts as handled once the action
                        // has been passed on.
                        closeHandled = true
                    }
                    is HorizontalMultiPagesView -> {

                        val viewsByPosition = it.pagerAdapter.viewsByPosition
                        val currentItem = it.viewPager.currentItem

                        // No view at the pager's current position means the current page cannot
                        // handle the close.
                        val viewAtCurrentPosition = if (viewsByPosition.containsKey(currentItem)) viewsByPosition[currentItem] else null

                        // The current page is asked only when its view exists.
                        val handledByCurrentPage = viewAtCurrentPosition != null && viewAtCurrentPosition.closeWithBehaviour(closeActionBehaviour)

                        // The non-short-circuit or makes every static page receive the close, even
                        // after an earlier one has handled it.
                        val handledByStaticPages = it.staticPageViews.fold(false) { closeHandled, pageView -> closeHandled or pageView.closeWithBehaviour(closeActionBehaviour) }

                        // The foreground page is always asked, whatever the other pages returned.
                        val handledByForegroundPage = it.foregroundPage.closeWithBehaviour(closeActionBehaviour)

                        // All three results are already computed, so this || skips no calls; any
                        // one of them marks the close as handled.
                        closeHandled = handledByCurrentPage || handledByStaticPages || handledByForegroundPage

                    }
                    else -> throw IllegalStateException("Try to execute back action on a view which is neither PageContainerSinglePageView nor PageContainerHorizontalMultiPagesView.")
                }
            }
        }

        // Lets the caller fall back to its own close handling when no page took the request.
        return closeHandled
    }

}
