package app.dynamic.screen;

import app.reflect.LambdaBase;
import functions.Function0;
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
    // Connects recorded events to the navigation tracker and the graph's analytics sink, using the
    // graph's clock.
    return new EventRecorderBridge(
	(NavigationTracker) AppGraph.graph.navigationTracker.invoke(),
	AppGraph.graph.analyticsSink,
	(Clock) AppGraph.graph.timeManager.invoke()
    );
  }

  static {
    INSTANCE = new TimedEventProvider();
  }
}
