/*
 * Supplies a StaticInstallationId built from the installation id in AppGraph's base configuration,
 * which is read again on every invoke call; INSTANCE is the shared provider.
 */
package app.dynamic.screen;

import app.reflect.LambdaBase;
import kotlin.jvm.functions.Function0;
import installation.StaticInstallationId;

public final class AppIdentifierProvider extends LambdaBase implements Function0 {
  public static final AppIdentifierProvider INSTANCE;

  public AppIdentifierProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    return new StaticInstallationId(
	AppGraph.graph.baseConfig.installationId
    );
  }

  static {
    INSTANCE = new AppIdentifierProvider();
  }
}
