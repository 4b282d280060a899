/*
 * Hosts a dynamic page container for one placement request. Launchers fill the intent with
 * Companion.putLaunchExtras. onCreate reads those keys back, rebuilds the PlacementRequest and
 * exit behaviour, and continues only if the PlacementManager's currently requested placement
 * equals that request. On a match it sets the layout and builds a PageController from app-graph
 * dependencies; otherwise it logs, installs a PageHelper and finishes. On either path userAction
 * is set, and the lifecycle, back-press and permission callbacks all forward to it.
 */
package com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.app.AppCompatActivity;

import app.dynamic.screen.AppGraph;

import app.sollevik.PageContainerCloser;

import app.sollevik.PageContainerUiController;

import app.sollevik.PageController;

import app.sollevik.PageHelper;

import app.sollevik.ActivityLifecycleHandler;

import app.sollevik.sync.DynamicConfigurationSynchronizer;

import app.sollevik.placement.PlacementManager;

import app.sollevik.placement.PlacementRequest;

import app.flow2.AnalyticsSink;

import app.ids.UuidManager;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.NoWhenBranchMatchedException;

import logging.Logger2;

import model.PageContainerModel;

import app.navigation2.ScreenNavigator;

import app.permission.PermissionListener;

import kotlin.jvm.internal.Intrinsics;

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_view.PageContainerView;
import com.ralvalor.metronome.R;

public final class PageContainerActivity extends AppCompatActivity
{
  public static final Companion COMPANION = new Companion();
  private static final String EXTRA_KEY_BACK_PRESSED_BEHAVIOUR = "EXTRA_KEY_BACK_PRESSED_BEHAVIOUR";
  private static final String EXTRA_KEY_PAGE_CONTAINER_UUID = "page_container_activity.extra.page_container_uuid";
  private static final String EXTRA_KEY_PLACEMENT_KEY = "page_container_activity.extra.placement_key";
  private static final String EXTRA_KEY_REQUEST_ID = "page_container_activity.extra.placement_request_id";
  private static final String EXTRA_KEY_REQUEST_TIMESTAMP_MS = "page_container_activity.extra.placement_request_timestamp_ms";
  public View loaderView;
  public View retryView;
  public View errorView;

  public final PageContainerCloser activityCallbacks = new PageContainerCloser(this);

  /**
   * Assigned on every path of onCreate that returns normally; each forwarding callback below
   * throws if it is still null.
   */
  @Nullable
  public ActivityLifecycleHandler userAction;
  /**
   * Must not be read before setContentView: a Kotlin lazy caches its first result, so an early
   * read would hold null for the rest of the activity's life.
   */
  @NonNull
  public final Lazy pageContainerView = (Lazy) Companion.findViewLazily(this,
          R.id.dynamic_screen_page_container_activity_page_container_view);
  @NonNull
  public final Lazy retryCustomUiContainer = (Lazy) Companion.findViewLazily(this,
          R.id.dynamic_screen_page_container_activity_retry_custom_ui_container);
  @NonNull
  public final Lazy loaderCustomUiContainer = (Lazy) Companion.findViewLazily(this,
          R.id.dynamic_screen_page_container_activity_loader_custom_ui_container);

  /**
   * Only valid after the layout is set, which means on the matched-placement path. It casts the
   * resolved view and then its container.
   */
  public final PageContainerModel.PageContainer getPageContainer() {
    return (PageContainerModel.PageContainer) ((PageContainerView) pageContainerView.getValue()).getPageContainer();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ActivityLifecycleHandler userActionVar;
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    Bundle extras = intent.getExtras();
    if (extras == null) {
      throw new IllegalStateException("extras are null");
    }
    Companion companion = COMPANION;
    // getRequiredString throws if a key is absent or holds null, so an intent not filled by
    // putLaunchExtras fails here.
    String placementKey = companion.getRequiredString(extras, EXTRA_KEY_PLACEMENT_KEY);
    String requestId = companion.getRequiredString(extras, EXTRA_KEY_REQUEST_ID);
    long requestTimestampMs;
    // Checked explicitly because getLong returns 0 for a missing key, which would otherwise turn
    // an absent timestamp into 0 without any error.
    if (!extras.containsKey(EXTRA_KEY_REQUEST_TIMESTAMP_MS)) {
      throw new IllegalStateException(("Bundle does not contains long for key " + EXTRA_KEY_REQUEST_TIMESTAMP_MS).toString());
    }
    requestTimestampMs = extras.getLong(EXTRA_KEY_REQUEST_TIMESTAMP_MS);
    PlacementRequest placementRequest = new PlacementRequest(requestId, placementKey, requestTimestampMs);
    ScreenNavigator.ExitBehavior exitBehaviour;
    String requiredString = companion.getRequiredString(extras, EXTRA_KEY_BACK_PRESSED_BEHAVIOUR);
    // Each case runs equals after its hash matches, so any other string, including one with a
    // colliding hash, breaks out and reaches the final throw.
    switch (requiredString.hashCode()) {
      case -1008656393:
        if (requiredString.equals("CLOSE_ACTION_BEHAVIOUR_FINISH")) {
          exitBehaviour = ScreenNavigator.ExitBehavior.FINISH;
          // Optional: getString returns null when the key is absent, and that null is passed on
          // inside PageExtra.
          String uuid = extras.getString(EXTRA_KEY_PAGE_CONTAINER_UUID);
          PageController.PageExtra pageExtra = new PageController.PageExtra(placementRequest, uuid, exitBehaviour);
          AppGraph appGraph = AppGraph.graph;
          Intrinsics.checkNotNull(appGraph);
          PlacementManager placementManager = (PlacementManager) appGraph.userProfile.getValue();
          // Defaults to a mismatch, and an IllegalStateException from getRequestedPlacement is
          // swallowed, so that case also refuses the launch.
          boolean currentPlacementMatches = false;
          try {
            PlacementRequest expectedRequest = placementManager.getRequestedPlacement();
            // Compares, by PlacementRequest.equals, the request rebuilt from the extras with the
            // one the manager currently holds, so an intent for any other request is refused.
            currentPlacementMatches = Intrinsics.areEqual(expectedRequest, placementRequest);
          } catch (IllegalStateException e) {
          }
          if (currentPlacementMatches) {
            // The layout is set before anything else on this path, because the lazy view fields
            // resolve against it.
            setContentView(R.layout.dynamic_screen_page_container_activity);
            PageContainerUiController uiController = new PageContainerUiController(this);
            // Each dependency is read from AppGraph.graph with its own null check; a missing graph
            // throws before the controller is built.
            AppGraph appGraphContainer1 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer1);
            DynamicConfigurationSynchronizer synchronizer = (DynamicConfigurationSynchronizer) appGraphContainer1.sender.getValue();
            AppGraph appGraphContainer2 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer2);
            PlacementManager placementManager1 = (PlacementManager) appGraphContainer2.userProfile.getValue();
            AppGraph appGraphContainer3 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer3);
            AnalyticsSink analyticsSink = appGraphContainer3.sdkStatus;
            AppGraph appGraphContainer4 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer4);
            PermissionListener permissionListener = (PermissionListener) appGraphContainer4.permissionRequester.getValue();
            AppGraph appGraphContainer5 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer5);
            app.sollevik.PageContainerCustomUi requestManager = appGraphContainer5.scheduler;
            AppGraph appGraphContainer6 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer6);
            UuidManager uuidManager = (UuidManager) appGraphContainer6.sessionStore.getValue();
            PageController controller = new PageController(
                    uiController,
                    synchronizer,
                    pageExtra,
                    placementManager1,
                    analyticsSink,
                    permissionListener,
                    requestManager,
                    uuidManager
            );
            userActionVar = controller;
            userAction = userActionVar;
            // Passes true only on first creation; a recreated activity, which has saved state,
            // passes false.
            controller.initialize(savedInstanceState == null ? true : false);
          } else {
            // On a mismatch, a PageHelper still gives the forwarding callbacks a non-null handler
            // while the activity finishes.
            Logger2.instance.warnInvalidExtra();
            userActionVar = new PageHelper();
            userAction = userActionVar;
            finish();
          }
          // Both outcomes return here, so only an unrecognised behaviour string reaches the throw
          // after the switch.
          return;
        }
        break;
      case 615072146:
        // Same flow as the FINISH case; only the exit behaviour, FINISH_AFFINITY, differs.
        if (requiredString.equals("CLOSE_ACTION_FINISH_AFFINITY")) {
          exitBehaviour = ScreenNavigator.ExitBehavior.FINISH_AFFINITY;
          String uuid = extras.getString(EXTRA_KEY_PAGE_CONTAINER_UUID);
          PageController.PageExtra pageExtra = new PageController.PageExtra(placementRequest, uuid, exitBehaviour);
          AppGraph appGraph = AppGraph.graph;
          Intrinsics.checkNotNull(appGraph);
          PlacementManager placementManager = (PlacementManager) appGraph.userProfile.getValue();
          boolean currentPlacementMatches = false;
          try {
            PlacementRequest expectedRequest = placementManager.getRequestedPlacement();
            currentPlacementMatches = Intrinsics.areEqual(expectedRequest, placementRequest);
          } catch (IllegalStateException e) {
          }
          if (currentPlacementMatches) {
            setContentView(R.layout.dynamic_screen_page_container_activity);
            PageContainerUiController uiController = new PageContainerUiController(this);
            AppGraph appGraphContainer1 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer1);
            DynamicConfigurationSynchronizer synchronizer = (DynamicConfigurationSynchronizer) appGraphContainer1.sender.getValue();
            AppGraph appGraphContainer2 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer2);
            PlacementManager placementManager1 = (PlacementManager) appGraphContainer2.userProfile.getValue();
            AppGraph appGraphContainer3 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer3);
            AnalyticsSink analyticsSink = appGraphContainer3.sdkStatus;
            AppGraph appGraphContainer4 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer4);
            PermissionListener permissionListener = (PermissionListener) appGraphContainer4.permissionRequester.getValue();
            AppGraph appGraphContainer5 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer5);
            app.sollevik.PageContainerCustomUi requestManager = appGraphContainer5.scheduler;
            AppGraph appGraphContainer6 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer6);
            UuidManager uuidManager = (UuidManager) appGraphContainer6.sessionStore.getValue();
            PageController controller = new PageController(
                    uiController,
                    synchronizer,
                    pageExtra,
                    placementManager1,
                    analyticsSink,
                    permissionListener,
                    requestManager,
                    uuidManager
            );
            userActionVar = controller;
            userAction = userActionVar;
            controller.initialize(savedInstanceState == null ? true : false);
          } else {
            Logger2.instance.warnInvalidExtra();
            userActionVar = new PageHelper();
            userAction = userActionVar;
            finish();
          }
          return;
        }
        break;
      case 1778761929:
        // Same flow again, with exit behaviour NOTHING.
        if (requiredString.equals("CLOSE_ACTION_BEHAVIOUR_NOTHING")) {
          exitBehaviour = ScreenNavigator.ExitBehavior.NOTHING;
          String uuid = extras.getString(EXTRA_KEY_PAGE_CONTAINER_UUID);
          PageController.PageExtra pageExtra = new PageController.PageExtra(placementRequest, uuid, exitBehaviour);
          AppGraph appGraph = AppGraph.graph;
          Intrinsics.checkNotNull(appGraph);
          PlacementManager placementManager = (PlacementManager) appGraph.userProfile.getValue();
          boolean currentPlacementMatches = false;
          try {
            PlacementRequest expectedRequest = placementManager.getRequestedPlacement();
            currentPlacementMatches = Intrinsics.areEqual(expectedRequest, placementRequest);
          } catch (IllegalStateException e) {
          }
          if (currentPlacementMatches) {
            setContentView(R.layout.dynamic_screen_page_container_activity);
            PageContainerUiController uiController = new PageContainerUiController(this);
            AppGraph appGraphContainer1 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer1);
            DynamicConfigurationSynchronizer synchronizer = (DynamicConfigurationSynchronizer) appGraphContainer1.sender.getValue();
            AppGraph appGraphContainer2 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer2);
            PlacementManager placementManager1 = (PlacementManager) appGraphContainer2.userProfile.getValue();
            AppGraph appGraphContainer3 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer3);
            AnalyticsSink analyticsSink = appGraphContainer3.sdkStatus;
            AppGraph appGraphContainer4 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer4);
            PermissionListener permissionListener = (PermissionListener) appGraphContainer4.permissionRequester.getValue();
            AppGraph appGraphContainer5 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer5);
            app.sollevik.PageContainerCustomUi requestManager = appGraphContainer5.scheduler;
            AppGraph appGraphContainer6 = AppGraph.graph;
            Intrinsics.checkNotNull(appGraphContainer6);
            UuidManager uuidManager = (UuidManager) appGraphContainer6.sessionStore.getValue();
            PageController controller = new PageController(
                    uiController,
                    synchronizer,
                    pageExtra,
                    placementManager1,
                    analyticsSink,
                    permissionListener,
                    requestManager,
                    uuidManager
            );
            userActionVar = controller;
            userAction = userActionVar;
            controller.initialize(savedInstanceState == null ? true : false);
          } else {
            Logger2.instance.warnInvalidExtra();
            userActionVar = new PageHelper();
            userAction = userActionVar;
            finish();
          }
          return;
        }
        break;
    }
    // Reached for any behaviour string other than the three written by putLaunchExtras.
    throw new IllegalStateException(("Behaviour not supported: " + requiredString));
  }

  @Override
  public void onPause() {
    super.onPause();
    ActivityLifecycleHandler userAction = this.userAction;
    // A null handler raises UninitializedPropertyAccessException, and the throw after it is never
    // reached. The same guard repeats in each forwarding callback below.
    if (userAction == null) {
      Intrinsics.throwUninitializedPropertyAccessException("userAction");
      throw null;
    }
    userAction.onStart(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (userAction == null) {
      Intrinsics.throwUninitializedPropertyAccessException("userAction");
      throw null;
    }
    userAction.onStop(this);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    if (userAction == null) {
      Intrinsics.throwUninitializedPropertyAccessException("userAction");
      throw null;
    }
    userAction.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (userAction == null) {
      Intrinsics.throwUninitializedPropertyAccessException("userAction");
      throw null;
    }
    userAction.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Both arrays are checked for null before the call is forwarded along with this activity and
    // the request code.
    Intrinsics.checkNotNullParameter(permissions, "permissions");
    Intrinsics.checkNotNullParameter(grantResults, "grantResults");
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (userAction == null) {
      Intrinsics.throwUninitializedPropertyAccessException("userAction");
      throw null;
    }
    userAction.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  /**
   * Stateless helpers, reached through the COMPANION singleton or statically.
   */
  public static final class Companion {
    /**
     * Used in field initialisers, before onCreate has set any layout, so the lookup is wrapped in
     * a lazy that runs ActivityViewProvider on first getValue.
     */
    public static final Lazy findViewLazily(Activity activity, int id) {
      PageContainerActivity.Companion companion = PageContainerActivity.COMPANION;
      ActivityViewProvider viewProvider = new ActivityViewProvider(activity, id);
      return LazyKt.lazy(viewProvider);
    }
    @NonNull
    public final String getRequiredString(@NonNull Bundle extra, @NonNull String key) {
      // The containsKey check comes first so that a missing key and a key holding null produce
      // different messages.
      if (!extra.containsKey(key)) {
        throw new IllegalStateException(("Bundle does not contains string for key " + key).toString());
      }
      String string = extra.getString(key);
      if (string == null) {
        throw new IllegalStateException(("Bundle value is null for key " + key).toString());
      }
      return string;
    }

    /**
     * Writes every key onCreate requires. The optional page-container uuid is not written here, so
     * onCreate receives null for it unless the caller adds it.
     */
    public final void putLaunchExtras(@NonNull Intent intent, @NonNull PlacementRequest placementRequest, @NonNull ScreenNavigator.ExitBehavior behavior) {
      String backPressedBehaviour;
      intent.putExtra(PageContainerActivity.EXTRA_KEY_PLACEMENT_KEY, placementRequest.placementKey);
      intent.putExtra(PageContainerActivity.EXTRA_KEY_REQUEST_ID, placementRequest.id);
      intent.putExtra(PageContainerActivity.EXTRA_KEY_REQUEST_TIMESTAMP_MS, placementRequest.requestTimestampMs);

      // Maps each exit behaviour to the exact string onCreate switches on. Both sides must stay
      // identical, or launches fail with "Behaviour not supported". The default branch throws for
      // any enum constant not listed.
      switch (behavior) {
        case NOTHING:
          backPressedBehaviour = "CLOSE_ACTION_BEHAVIOUR_NOTHING";
          break;
        case FINISH:
          backPressedBehaviour = "CLOSE_ACTION_BEHAVIOUR_FINISH";
          break;
        case FINISH_AFFINITY:
          backPressedBehaviour = "CLOSE_ACTION_FINISH_AFFINITY";
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
      intent.putExtra(PageContainerActivity.EXTRA_KEY_BACK_PRESSED_BEHAVIOUR, backPressedBehaviour);
    }
  }
}
