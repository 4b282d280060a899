/*
 * Builds a SolleVikManager from six dependencies: the application context, time source,
 * connectivity, app config, sender registry and storage, in that order.
 */
package app.dynamic.screen;

import android.app.Application;

import app.sollevik.placement.SolleVikManager;
import app.reflect.LambdaBase;
import kotlin.jvm.functions.Function0;

public final class ScreenDataProvider extends LambdaBase implements Function0 {
  public static final ScreenDataProvider INSTANCE;

  public ScreenDataProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    // Every dependency comes through AppGraph.accessors; the context cast throws unless it is the
    // Application.
    return new SolleVikManager(
	(Application) AppGraph.accessors.getAppContext(),
	AppGraph.accessors.getTimeSource(),
	AppGraph.accessors.getConnectivity(),
	AppGraph.accessors.getAppConfig(),
	AppGraph.accessors.getSenderRegistry(),
	AppGraph.accessors.getStorage()
    );
  }

  static {
    // INSTANCE is created once, during class initialization, and serves as the shared provider.
    INSTANCE = new ScreenDataProvider();
  }
}
