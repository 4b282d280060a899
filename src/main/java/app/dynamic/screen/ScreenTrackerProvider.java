package app.dynamic.screen;

import app.reflect.LambdaBase;
import app.thread.Dispatcher;
import kotlin.jvm.functions.Function0;
import onboarding.OnBoardingEventDispatcher;

public final class ScreenTrackerProvider extends LambdaBase implements Function0 {
  public static final ScreenTrackerProvider INSTANCE;

  public ScreenTrackerProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    // Each invoke creates a new onboarding event dispatcher bound to the graph's main-thread
    // dispatcher.
    return new OnBoardingEventDispatcher(
        (Dispatcher) AppGraph.graph.mainThreadPost.getValue()
    );
  }

  static {
    INSTANCE = new ScreenTrackerProvider();
  }
}
