/*
 * Drives one page: it turns a configuration synchronizer's state into a PageState for a
 * PageStateListener, and forwards lifecycle, retry and permission events to analytics, placement
 * and permission collaborators. Callers run initialize first, which registers
 * dynamicConfigListener, applies the custom UI and publishes the current state. After that, each
 * onChanged from the synchronizer reruns updateState. onDestroy removes that same listener
 * instance. PageExtra supplies the placement request, optional container id and close behaviour
 * that the steps read.
 */
package app.sollevik;

import android.app.Activity;

import app.sollevik.placement.PlacementManager;
import app.sollevik.placement.PlacementRequest;
import app.sollevik.sync.DynamicConfigurationSynchronizer;

import app.flow2.AnalyticsSink;

import kotlin.NoWhenBranchMatchedException;

import app.ids.UuidManager;

import app.navigation2.ScreenNavigator;

import app.permission.PermissionListener;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import model.PageContainerModel;

public final class PageController implements ActivityLifecycleHandler {

    public final PageContainerCustomUi pageContainerCustomUi;
    public final PlacementManager placementManager;
    public final UuidManager uuidManager;
    public final PageStateListener pageCallback;
    public final DynamicConfigurationSynchronizer dynamicConfigSynchronizationManager;
    public final PageExtra extra;
    public final AnalyticsSink listener;
    public final PermissionListener permissionManager;
    /**
     * Created once per controller, so the instance added in initialize is the one that onDestroy
     * removes.
     */
    public final DynamicConfigListener dynamicConfigListener = new DynamicConfigListener(this);

    /**
     * pageCallback and extra are not null-checked here, but updateState and onResume dereference
     * both, so callers must pass non-null values.
     */
    public PageController(
            PageStateListener pageCallback,
            DynamicConfigurationSynchronizer dynamicConfigurationSynchronizationManager,
            PageExtra extra,
            PlacementManager layerPlacementManager,
            AnalyticsSink listener,
            PermissionListener permissionManager,
            PageContainerCustomUi pageContainerCustomUi,
            UuidManager uuidManager
    ) {
        Intrinsics.checkNotNullParameter(dynamicConfigurationSynchronizationManager, "dynamicConfigurationSynchronizationManager");
        Intrinsics.checkNotNullParameter(layerPlacementManager, "layerPlacementManager");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        Intrinsics.checkNotNullParameter(pageContainerCustomUi, "pageContainerCustomUi");
        Intrinsics.checkNotNullParameter(uuidManager, "uuidManager");
        this.pageCallback = pageCallback;
        this.dynamicConfigSynchronizationManager = dynamicConfigurationSynchronizationManager;
        this.extra = extra;
        this.placementManager = layerPlacementManager;
        this.listener = listener;
        this.permissionManager = permissionManager;
        this.pageContainerCustomUi = pageContainerCustomUi;
        this.uuidManager = uuidManager;
    }

    public final AnalyticsSink.AllLayersData buildArgs() {
        return new AnalyticsSink.AllLayersData(extra.placementRequest);
    }

    /**
     * Reads the synchronizer state and, unless a branch throws, ends in exactly one onPageState
     * call.
     */
    public final void updateState() {
        PageStateListener pageStateListener = this.pageCallback;
        PageState pageState;
        // Ordinal 0 (no configuration) gives Hidden, 1 (synchronizing) gives Idle, 2 gives Loaded.
        // Any other value throws, so a new synchronizer state needs a branch here.
        int ordinal = dynamicConfigSynchronizationManager.getState() - 1;
        // For example, getState() returning 3 gives ordinal 2 and the loaded branch, while
        // returning 1 gives ordinal 0.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    PageContainerModel.PageContainer pageContainer;
                    // An explicit pageContainerUuid takes precedence; the placement's navigation
                    // graph is consulted only when no uuid is given.
                    if (this.extra.pageContainerUuid != null) {
                        PageContainerModel model = dynamicConfigSynchronizationManager.getConfiguration();
                        // In this branch the configuration must exist; a null model throws instead
                        // of producing a state.
                        Intrinsics.checkNotNull(model);
                        pageContainer = model.getPageContainer(this.extra.pageContainerUuid);
                    } else {
                        PageContainerModel model = dynamicConfigSynchronizationManager.getConfiguration();
                        Intrinsics.checkNotNull(model);
                        String placementKey = this.extra.placementRequest.placementKey;
                        Intrinsics.checkNotNullParameter(placementKey, "placementKey");
                        Map<String, PageContainerModel.NavigationGraph> pagesByKey = model.navigationPack.graphs;
                        // The containsKey check makes a missing key fail with a message naming it;
                        // otherwise the graph's root page container is the one shown.
                        if (pagesByKey.containsKey(placementKey)) {
                            pageContainer = model.getPageContainer(((PageContainerModel.NavigationGraph) MapsKt.getValue(pagesByKey, placementKey)).rootPageContainerId);
                        } else {
                            throw new IllegalStateException(("Must contains placementKey: " + placementKey).toString());
                        }
                    }
                    // LoadedState rejects a null container, so a lookup that yields null fails
                    // here.
                    pageState = new PageState.LoadedState(this.extra.placementRequest, pageContainer);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                pageState = PageState.IdleState.INSTANCE;
            }
        } else {
            pageState = PageState.HiddenState.INSTANCE;
        }
        pageStateListener.onPageState(pageState);
    }

    @Override
    public final void onResume() {
        AnalyticsSink.AllLayersData args = buildArgs();
        AnalyticsSink analyticsSink = this.listener;
        analyticsSink.logNavigationPage(args, extra.placementRequest.placementKey, extra.pageContainerUuid);

        pageCallback.handleCloseBehaviour(extra.closeActionBehaviour);
    }

    @Override
    public final void onRetry() {
        placementManager.showPlacement();
        dynamicConfigSynchronizationManager.requestSynchronization(DynamicConfigurationSynchronizer.SynchronizationTrigger.RETRY_BUTTON_CLICKED);
    }

    @Override
    public final void onStart(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AnalyticsSink.AllLayersData buildArgs = buildArgs();
        AnalyticsSink analyticsSink = this.listener;
        analyticsSink.launchPage(buildArgs, extra.pageContainerUuid, activity);
    }

    @Override
    public final void onStop(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AnalyticsSink.AllLayersData buildArgs = buildArgs();
        AnalyticsSink analyticsSink = this.listener;
        analyticsSink.launchActivity(buildArgs, extra.pageContainerUuid, activity);
    }

    @Override
    public final void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        permissionManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * The listener is registered before the first updateState, so no change is missed in between.
     * The custom UI is set before any state is published, and the current state goes out at once
     * instead of waiting for a change.
     */
    public final void initialize(boolean returningFromBackground) {
        dynamicConfigSynchronizationManager.addListener(dynamicConfigListener);
        pageCallback.setCustomUi(pageContainerCustomUi);
        updateState();
    }

    @Override
    public final void onDestroy() {
        dynamicConfigSynchronizationManager.removeListener(dynamicConfigListener);
    }

    /**
     * Value object that describes which page to show; equality and hashing cover all three fields.
     */
    public static final class PageExtra {
        public final PlacementRequest placementRequest;
        public final String pageContainerUuid;
        public final ScreenNavigator.ExitBehavior closeActionBehaviour;

        public PageExtra(PlacementRequest placementRequest, String pageContainerUuid, ScreenNavigator.ExitBehavior closeActionBehaviour) {
            this.placementRequest = placementRequest;
            this.pageContainerUuid = pageContainerUuid;
            this.closeActionBehaviour = closeActionBehaviour;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("Extra(placementRequest=");
            builder.append(this.placementRequest);
            builder.append(", pageContainerUuid=");
            builder.append(this.pageContainerUuid);
            builder.append(", closeActionBehaviour=");
            builder.append(this.closeActionBehaviour);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PageExtra)) {
                return false;
            }
            PageExtra pageExtra = (PageExtra) other;
            return Intrinsics.areEqual(this.placementRequest, pageExtra.placementRequest) && Intrinsics.areEqual(this.pageContainerUuid, pageExtra.pageContainerUuid) && this.closeActionBehaviour == pageExtra.closeActionBehaviour;
        }

        @Override
        public final int hashCode() {
            int hashCode = this.placementRequest.hashCode() * 31;
            String uuid = this.pageContainerUuid;
            return this.closeActionBehaviour.hashCode() + ((hashCode + (uuid == null ? 0 : uuid.hashCode())) * 31);
        }
    }

}
