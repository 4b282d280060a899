/*
 * Builds a CompositeFilterEvaluator around a KeyStateHandler, which pairs a new UserStatusLabels
 * with the graph's eventTracker; each invoke call creates new objects around that tracker.
 */
package app.dynamic.screen;

import app.filter.eval.CompositeFilterEvaluator;
import app.filter.eval.KeyStateHandler;
import app.filter.eval.UserStatusLabels;
import app.reflect.LambdaBase;
import kotlin.jvm.functions.Function0;

public final class HistoryProviderFactory extends LambdaBase implements Function0 {
  public static final HistoryProviderFactory INSTANCE;

  public HistoryProviderFactory() {
    super();
  }

  @Override
  public final Object invoke() {
    return new CompositeFilterEvaluator(
	new KeyStateHandler(new UserStatusLabels(), AppGraph.graph.eventTracker)
    );
  }

  static {
    INSTANCE = new HistoryProviderFactory();
  }
}
