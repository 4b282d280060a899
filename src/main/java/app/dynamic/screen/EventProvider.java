/*
 * Supplies a fresh EventRecorder on every invoke call and takes nothing from the graph; INSTANCE
 * holds the single shared provider.
 */
package app.dynamic.screen;

import app.reflect.LambdaBase;
import events.EventRecorder;
import kotlin.jvm.functions.Function0;

public final class EventProvider extends LambdaBase implements Function0 {
  public static final EventProvider INSTANCE;

  public EventProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    return new EventRecorder();
  }

  static {
    INSTANCE = new EventProvider();
  }
}
