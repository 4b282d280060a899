package app.sollevik

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.bumptech.glide.g_2
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView
import com.ralvalor.metronome.R
import action.CloseAction.ExitBehavior
import adapter.MultiPagesListenerAdapter
import adapter.SinglePageListenerAdapter
import app.sollevik.pager.HorizontalMultiPagesView
import binding.BindingContext
import binding.ElementBinder
import collector.ActionCollector
import configuration.PageContainerModel
import configuration.PlacementOrientation
import element.CloseActionMarker
import app.action.executor.ActionExecutor
import graph.DynamicScreenGraphInternal
import inflater.DynamicLayoutInflater
import layout.LayoutContent
import model.ExecutionState
import pagetracking.PageTracker
import singlepage.BinderCallbacks
import singlepage.BinderDelegate
import app.action.executor.ExecutorCallbacks
import singlepage.PageContainerSinglePageView
import singlepage.PresenterHost
import singlepage.PresenterViewAdapter
import singlepage.SinglePageCallbacks
import app.pagecontainer.SinglePageContainerPresenter
import tracking.ActionTracker

class PageContainerUiController(val activity: PageContainerActivity):
    PageStateListener {

    // ****************************************
    // **                                    **
    // **     Loader / Error / Content       **
    // **                                    **
    // ****************************************

    override fun onPageState(state: PageState) {

        // The loader shows only for IdleState and the error only for HiddenState. Both hide for a
        // loaded or any other state.
        val isLoading = state == PageState.IdleState
        val isRetry = state == PageState.HiddenState

        // The loader and error views must already exist: setCustomUi assigns them and has to run
        // before the first state arrives.
        activity.loaderView!!.visibility = if (isLoading) View.VISIBLE else View.GONE
        activity.errorView!!.visibility = if (isRetry) View.VISIBLE else View.GONE

        (state as? PageState.LoadedState)?.let { loadedState ->

            val placementRequest = loadedState.placementRequest
            val listener = activity.activityCallbacks

            activity.pageContainerView.run {

                pageContainer = loadedState.pageContainer

                // Only one page view is kept as a child, because handleCloseBehaviour reads the
                // first child only.
                removeAllViews()

                val view = when (val pageContainer = loadedState.pageContainer) {
                    is PageContainerModel.SinglePage -> {
                        PageContainerSinglePageView(context).apply {

                            lifecycleObserver = createLifecycleObserver(context)

                            val hostActivity = context as Activity
                            val callbacks = SinglePageCallbacks(this)
                            val layoutInflater = DynamicLayoutInflater(context)

                            // One tracker is shared by the executor and the binder, so their
                            // events go through the same instance.
                            val actionTracker = ActionTracker(
                                DynamicScreenGraphInternal.getSdkCallbackHolder().getCallback()!!,
                                DynamicScreenGraphInternal.instance!!.hostListener,
                                DynamicScreenGraphInternal.instance!!.timeManager
                            )
                            val actionExecutor = ActionExecutor(
                                hostActivity,
                                DynamicScreenGraphInternal.instance!!.actionDelegate,
                                DynamicScreenGraphInternal.instance!!.imageLoader,
                                ExecutorCallbacks(callbacks),
                                DynamicScreenGraphInternal.instance!!.eventDelegate,
                                DynamicScreenGraphInternal.instance!!.inAppDelegate,
                                container,
                                DynamicScreenGraphInternal.instance!!.soundPlayer,
                                DynamicScreenGraphInternal.getHostNavigator(),
                                DynamicScreenGraphInternal.getImportActivityManager(),
                                DynamicScreenGraphInternal.getInputInternalManager(),
                                ExecutionState(),
                                DynamicScreenGraphInternal.getPermissionManager(),
                                actionTracker,
                                DynamicScreenGraphInternal.getHostListener(),
                                DynamicScreenGraphInternal.getLayerManager(),
                                DynamicScreenGraphInternal.getTimeManager(),
                                DynamicScreenGraphInternal.getStorageManager(),
                                DynamicScreenGraphInternal.getVariableManager(),
                                DynamicScreenGraphInternal.getDynamicConfigurationSynchronizationManager(),
                                placementRequest,
                                pageContainer.id
                            )
                            val elementBinder = ElementBinder(
                                hostActivity,
                                actionExecutor,
                                BinderCallbacks(callbacks),
                                DynamicScreenGraphInternal.getHostListener(),
                                container,
                                BinderDelegate(),
                                DynamicScreenGraphInternal.getInputInternalManager(),
                                actionTracker,
                                DynamicScreenGraphInternal.getVariableManager(),
                                DynamicScreenGraphInternal.getDynamicConfigurationSynchronizationManager(),
                                DynamicScreenGraphInternal.getStorageManager(),
                                placementRequest,
                                pageContainer.id
                            )

                            // Inflates the page layout and binds its actions, once a configuration is synchronized.
                            val synchronizationManager = DynamicScreenGraphInternal.getDynamicConfigurationSynchronizationManager()
                            val page = pageContainer.page
                            val layoutContent = page.layoutContent
                            // This needs a synchronized configuration with at least one page
                            // container. Otherwise actions stays null and the assertion below
                            // throws.
                            val actions = if (synchronizationManager.getConfiguration()!!.pageContainers.isEmpty()) {
                                null
                            } else {
                                // Only inline and resource layouts are inflated. Any other layout
                                // kind leaves the container empty.
                                if (layoutContent is LayoutContent.Inline) {
                                    layoutInflater.inflateContent(layoutContent.content, container)
                                } else if (layoutContent is LayoutContent.Resource) {
                                    layoutInflater.inflate(container.resources.getLayout(layoutContent.layoutRes), container)
                                }
                                // Actions are collected only after inflation, so they come from
                                // the inflated views.
                                val collected = ActionCollector().collect(container)
                                val bindingContext = BindingContext(pageContainer.id, page.id)
                                for (element in collected) {
                                    elementBinder.bind(element, bindingContext)
                                }
                                // Video readers are prepared after binding, once the layout is
                                // complete.
                                for (videoReaderView in g_2.i(container, SolleVikVideoReaderView::class.java)) {
                                    videoReaderView.prepare()
                                }
                                collected
                            }
                            actions!!

                            val pageTracker = PageTracker(
                                DynamicScreenGraphInternal.getSdkCallbackHolder().getCallback()!!,
                                DynamicScreenGraphInternal.instance!!.hostListener,
                                DynamicScreenGraphInternal.instance!!.timeManager
                            )
                            // The presenter gets the same executor the binder uses, so page
                            // actions and bound element actions run through one executor.
                            presenter = SinglePageContainerPresenter(
                                PresenterViewAdapter(this),
                                actions,
                                actionExecutor,
                                DynamicScreenGraphInternal.getPageActionManager(),
                                DynamicScreenGraphInternal.getInputInternalManager(),
                                pageTracker,
                                DynamicScreenGraphInternal.instance!!.pageStateStore,
                                DynamicScreenGraphInternal.getAudioManager(),
                                DynamicScreenGraphInternal.getVariableManager(),
                                pageContainer,
                                DynamicScreenGraphInternal.getStorageManager(),
                                PresenterHost(this)
                            )

                            setListener(SinglePageListenerAdapter(listener))

                        }
                    }
                    is PageContainerModel.MultiPages -> {
                        HorizontalMultiPagesView(context, null, 0).apply {

                            this.dataSource = placementRequest
                            this.pageRequest = pageContainer

                            actionsStore.manager.setPages(pageContainer.pages)
                            actionsStore.manager.setStaticPages(pageContainer.staticPages)
                            // Background and foreground pages are optional and stay unset when
                            // absent.
                            pageContainer.backgroundPage?.let { actionsStore.manager.setBackgroundPage(it) }
                            pageContainer.foregroundPage?.let { actionsStore.manager.setForegroundPage(it) }
                            actionsStore.manager.setSettings(pageContainer.settings)

                            this.setListener(MultiPagesListenerAdapter(listener))

                        }
                    }
                }

                view?.let {


                    // The page fills the container.
                    view.layoutParams =
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

                    addView(view)

                    // The orientation is requested after the view is attached. PORTRAIT_LANDSCAPE
                    // follows the sensor, so the screen can rotate.
                    activity.requestedOrientation = when (loadedState.pageContainer.orientation) {
                        PlacementOrientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        PlacementOrientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        PlacementOrientation.PORTRAIT_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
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

    override fun setCustomUi(pageContainerCustomUi: g_2) {

        // Inflating with attachToRoot true places the retry UI inside the container, so the
        // activity's findViewById can reach its views.
        activity.layoutInflater.inflate(R.layout.dynamic_screen_page_container_activity_default_retry_custom_ui, activity.retryCustomUiContainer, true)

        activity.errorView = activity.findViewById(R.id.dynamic_screen_page_container_activity_default_retry_custom_ui_retry_container)
        activity.retryView = activity.findViewById(R.id.dynamic_screen_page_container_activity_default_retry_custom_ui_retry)


        activity.layoutInflater.inflate(R.layout.dynamic_screen_page_container_activity_default_loader_custom_ui, activity.loaderCustomUiContainer, true)

        activity.loaderView = activity.findViewById(R.id.dynamic_screen_page_container_activity_default_loader_custom_ui_loader_container)
        activity.findViewById<ProgressBar>(R.id.dynamic_screen_page_container_activity_default_loader_custom_ui_loader).run {
            // SRC_IN keeps the spinner's shape but replaces its color with the loader color.
            indeterminateDrawable.setColorFilter(ContextCompat.getColor(context, R.color.dynamic_screen_page_container_activity_loader), PorterDuff.Mode.SRC_IN)
        }

        // Tapping retry closes the activity.
        activity.retryView!!.setOnClickListener {
            activity.finish()
        }

    }

    // ****************************************
    // **                                    **
    // **             Close Action           **
    // **                                    **
    // ****************************************

    override fun handleCloseBehaviour(closeActionBehaviour: ExitBehavior): Boolean {
        // With no child view, nothing handles the close and false is returned.
        var closeHandled = false

        with(activity.pageContainerView) {
            getChildAt(0)?.let {
                when (it) {
                    is PageContainerSinglePageView -> {
                        // A single page without an action cannot handle the close.
                        val action = it.action ?: return false
                        // This mapping depends on the constant order: ordinals 0 and 1 stay, 2
                        // exits. Reordering ExitBehavior changes it, and a new constant throws.
                        val exit = when (closeActionBehaviour.ordinal) {
                            0, 1 -> false
                            2 -> true
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // The exit flag is attached before execution, so the executor can read it.
                        CloseActionMarker.mark(action, exit)
                        val presenter = it.presenter!!
                        val closeAction = presenter.createAction(1)
                        presenter.actionExecutor.execute(action, closeAction)
                        closeHandled = true
                    }
                    is HorizontalMultiPagesView -> {

                        val viewsByPosition = it.pagerAdapter.viewsByPosition
                        val currentItem = it.viewPager.currentItem

                        // A current page whose view was never created counts as not handled.
                        val viewAtCurrentPosition = if (viewsByPosition.containsKey(currentItem)) viewsByPosition[currentItem] else null

                        val handledByCurrentPage = viewAtCurrentPosition != null && viewAtCurrentPosition.handleCloseBehaviour(closeActionBehaviour)

                        // The non-short-circuit or makes every static page receive the close
                        // behaviour, even after one has handled it.
                        val handledByStaticPages = it.staticPageViews.fold(false) { closeHandled, pageView -> closeHandled or pageView.handleCloseBehaviour(closeActionBehaviour) }

                        val handledByForegroundPage = it.foregroundPage.handleCloseBehaviour(closeActionBehaviour)

                        // The current, static and foreground pages have each been asked already.
                        // Any one handling it marks the close handled.
                        closeHandled = handledByCurrentPage || handledByStaticPages || handledByForegroundPage

                    }
                    else -> throw IllegalStateException("Try to execute back action on a view which is neither PageContainerSinglePageView nor PageContainerHorizontalMultiPagesView.")
                }
            }
        }

        return closeHandled
    }

}
