/*
 * Builds an EventRecorderBridge from the NavigationTracker in the graph's sdkStatus2 slot, the
 * plain sdkStatus field and the timeService clock. Only sdkStatus is used directly, without
 * getValue.
 */
package app.dynamic.screen;

import app.reflect.LambdaBase;
import kotlin.jvm.functions.Function0;
import sdk.navigation.NavigationTracker;
import time.Clock;
import timedevents.EventRecorderBridge;

public final class TimedEventProvider extends LambdaBase implements Function0 {
  public static final TimedEventProvider INSTANCE;

  public TimedEventProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    return new EventRecorderBridge(
	(NavigationTracker) AppGraph.graph.sdkStatus2.getValue(),
	AppGraph.graph.sdkStatus,
	(Clock) AppGraph.graph.timeService.getValue()
    );
  }

  static {
    INSTANCE = new TimedEventProvider();
  }
}
