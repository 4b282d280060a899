/*
 * Builds a PageContainerFlow from the application, navigation tracker, analytics sink, page
 * container manager and clock, all obtained through AppGraph.accessors.
 */
package app.dynamic.screen;

import android.app.Application;

import app.sollevik.pager.PageContainerManager;
import app.flow.PageContainerFlow;
import app.flow2.AnalyticsSink;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import sdk.navigation.NavigationTracker;
import time.Clock;

public final class SessionProvider extends LambdaBase implements Function0 {
  public static final SessionProvider INSTANCE;

  public SessionProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    AppGraph.GraphAccessor accessor = AppGraph.accessors;
    // The cast throws ClassCastException if the accessor's context is not an Application.
    Application application = (Application) accessor.getAppContext();
    // Getter names differ from what they return here: getConnectivity yields the
    // NavigationTracker, getAppConfig the AnalyticsSink and getStorage the Clock.
    NavigationTracker navigationTracker = accessor.getConnectivity();
    AnalyticsSink analyticsSink = accessor.getAppConfig();
    PageContainerManager pageContainerManager = accessor.getSessions();
    Clock clock = accessor.getStorage();
    // Only the clock gets a null check, and its message names getTimeManager rather than
    // getStorage.
    Intrinsics.checkNotNullExpressionValue(clock, "SolleVikGraphInternal.getTimeManager()");
    PageContainerFlow success = new PageContainerFlow(application, navigationTracker, analyticsSink, pageContainerManager, clock);
    return success;
  }

  static {
    INSTANCE = new SessionProvider();
  }
}
