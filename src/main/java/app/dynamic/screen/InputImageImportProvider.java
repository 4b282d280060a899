/*
 * Builds an ImageImporter that keeps imported images in a dynamic_screen_input_images folder under
 * the app's internal files directory. It uses the graph's InputStore and main-thread Dispatcher,
 * and it decodes URIs to bitmaps through a Handler bound to a dedicated worker thread.
 */
package app.dynamic.screen;

import android.os.Handler;
import android.os.HandlerThread;

import app.imageimport.ImageImporter;
import app.imageimport.UriBitmapDecoder;
import app.reflect.LambdaBase;
import app.thread.Dispatcher;
import kotlin.jvm.functions.Function0;
import input.store.InputStore;

import java.io.File;

public final class InputImageImportProvider extends LambdaBase implements Function0 {
  public static final InputImageImportProvider INSTANCE;

  public InputImageImportProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    File internalDirectory = AppGraph.getContext().getFilesDir();
    // The File is only a path, and nothing here creates the directory.
    File imageDirectory = new File(
	internalDirectory,
	"dynamic_screen_input_images"
				  );
    InputStore inputStore = (InputStore) AppGraph.graph.eventTracker2.getValue();
    Dispatcher dispatcher = (Dispatcher) AppGraph.graph.mainThreadPost.getValue();

    /* Image import runs on its own background thread. */
    HandlerThread workerThread = new HandlerThread("ds-input-image-import");
    // start must come before getLooper, which returns null while the thread is not yet alive.
    workerThread.start();
    Handler workerHandler = new Handler(workerThread.getLooper());

    return new ImageImporter(
	imageDirectory,
	inputStore,
	dispatcher,
	new UriBitmapDecoder(workerHandler)
    );
  }

  static {
    INSTANCE = new InputImageImportProvider();
  }
}
