/*
 * Opens a page for a placement name in two steps. First the PlacementManager resolves the name
 * into a PlacementRequest. Then that request, together with the activity and the exit behavior,
 * goes to the PageNavigator.
 */
package app.navigation2;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;
import app.navigation.PageNavigator;
import app.sollevik.placement.PlacementManager;
import app.sollevik.placement.PlacementRequest;
import app.sollevik.sync.DynamicConfigurationSynchronizer;

public final class ScreenNavigatorImpl implements ScreenNavigator {

  public final DynamicConfigurationSynchronizer dynamicConfiguration;
  public final PlacementManager layerPlacement;
  public final PageNavigator pageManager;

  public ScreenNavigatorImpl(
      DynamicConfigurationSynchronizer dynamicConfigurationSynchronizationManager,
      PlacementManager layerPlacementManager,
      PageNavigator pageManagerInternal) {
    Intrinsics.checkNotNullParameter(dynamicConfigurationSynchronizationManager, "dynamicConfigurationSynchronizationManager");
    Intrinsics.checkNotNullParameter(layerPlacementManager, "layerPlacementManager");
    Intrinsics.checkNotNullParameter(pageManagerInternal, "pageManagerInternal");
    this.dynamicConfiguration = dynamicConfigurationSynchronizationManager;
    this.layerPlacement = layerPlacementManager;
    this.pageManager = pageManagerInternal;
  }

  @Override
  public void showLayer(Activity activity, String placement, ExitBehavior exitBehavior) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    // The placement must be resolved before navigation, because openPage takes the resolved
    // request rather than the raw name. exitBehavior is passed through unchanged.
    PlacementRequest placementRequest = layerPlacement.requestPlacement(placement);
    pageManager.openPage(activity, placementRequest, exitBehavior);
  }
}
