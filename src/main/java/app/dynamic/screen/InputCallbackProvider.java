/*
 * Wraps the InputStore held in the graph's eventTracker2 slot in a new ImageListenerHub on each
 * invoke call.
 */
package app.dynamic.screen;

import app.imageinput.ImageListenerHub;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import input.store.InputStore;

public final class InputCallbackProvider extends LambdaBase implements Function0<Object> {
  public static final InputCallbackProvider INSTANCE;

  public InputCallbackProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    InputStore inputInternalManager = (InputStore) AppGraph.graph.eventTracker2.getValue();
    // Throws if the store is null, naming inputInternalManager in the message, so the hub is never
    // built around a null store.
    Intrinsics.checkNotNullExpressionValue(inputInternalManager, "inputInternalManager");
    return new ImageListenerHub(inputInternalManager);
  }

  static {
    INSTANCE = new InputCallbackProvider();
  }
}
