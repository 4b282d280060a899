/*
 * Builds a DefaultNavigationTracker from the base config app, the graph's sdkStatus, its
 * timeService clock and the UuidManager held in sessionStore, creating a new tracker on each
 * invoke call.
 */
package app.dynamic.screen;

import app.ids.UuidManager;
import app.reflect.LambdaBase;
import kotlin.jvm.functions.Function0;
import sdk.navigation.DefaultNavigationTracker;
import time.Clock;

public final class TimeTrackerProvider extends LambdaBase implements Function0 {
  public static final TimeTrackerProvider INSTANCE;

  public TimeTrackerProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    return new DefaultNavigationTracker(AppGraph.graph.baseConfig.app, AppGraph.graph.sdkStatus, (Clock) AppGraph.graph.timeService.getValue(), (UuidManager) AppGraph.graph.sessionStore.getValue());
  }

  static {
    INSTANCE = new TimeTrackerProvider();
  }
}
