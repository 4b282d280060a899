/*
 * Supplies a SharedPreferencesInputStore backed by the dynamic_screen_screen_input_manager
 * preferences file.
 */
package app.dynamic.screen;

import app.reflect.LambdaBase;
import kotlin.jvm.functions.Function0;
import input.store.SharedPreferencesInputStore;

public final class InputStorageProvider extends LambdaBase implements Function0 {
  public static final InputStorageProvider INSTANCE;

  public InputStorageProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    // Mode 0 equals Context.MODE_PRIVATE, so only this app can read the file.
    return new SharedPreferencesInputStore(AppGraph.getContext().getSharedPreferences(
	"dynamic_screen_screen_input_manager", 0));
  }

  static {
    INSTANCE = new InputStorageProvider();
  }
}
