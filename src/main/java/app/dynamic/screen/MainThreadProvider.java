/*
 * Builds a HandlerDispatcher for the main thread. It pairs the main looper's thread with a Handler
 * on that looper, so that work posted through the Handler runs on the main thread.
 */
package app.dynamic.screen;

import android.os.Handler;
import android.os.Looper;

import app.reflect.LambdaBase;
import app.thread.HandlerDispatcher;
import kotlin.jvm.functions.Function0;

public final class MainThreadProvider extends LambdaBase implements Function0 {
  public static final MainThreadProvider INSTANCE;

  public MainThreadProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    Looper mainLooper = Looper.getMainLooper();
    return new HandlerDispatcher(
	mainLooper.getThread(),
	new Handler(mainLooper)
    );
  }

  static {
    INSTANCE = new MainThreadProvider();
  }
}
