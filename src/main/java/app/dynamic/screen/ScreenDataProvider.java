package app.dynamic.screen;

import android.app.Application;

import app.sollevik.placement.SolleVikManager;
import app.reflect.LambdaBase;
import functions.Function0;

public final class ScreenDataProvider extends LambdaBase implements Function0 {
  public static final ScreenDataProvider INSTANCE;

  public ScreenDataProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    // Every dependency comes through AppGraph.accessor; the context cast throws unless it is the
    // Application.
    return new SolleVikManager(
	(Application) AppGraph.accessor.getContext(),
	AppGraph.accessor.getDynamicConfigurationSynchronizer(),
	AppGraph.accessor.getNavigationTracker(),
	AppGraph.accessor.getAnalyticsSink(),
	AppGraph.accessor.getUuidManager(),
	AppGraph.accessor.getTimeManager()
    );
  }

  static {
    INSTANCE = new ScreenDataProvider();
  }
}
