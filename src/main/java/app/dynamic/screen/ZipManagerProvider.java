/*
 * Supplies a new ZipFileExtractor on every invoke call with no dependencies; INSTANCE is the
 * single shared provider, created during class initialization.
 */
package app.dynamic.screen;

import app.reflect.LambdaBase;
import app.zip.ZipFileExtractor;
import kotlin.jvm.functions.Function0;

public final class ZipManagerProvider extends LambdaBase implements Function0 {
  public static final ZipManagerProvider INSTANCE;

  public ZipManagerProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    return new ZipFileExtractor();
  }

  static {
    INSTANCE = new ZipManagerProvider();
  }
}
