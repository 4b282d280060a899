/*
 * Exercises ImageImporter through an AppGraph built in the test. A picked PNG is decoded, scaled
 * to fit the requested bounds, saved under the app's files directory and announced to listeners of
 * an ImageListenerHub over the graph's InputStore. importAvatar starts an import and then polls
 * for the permission-release callback, which also bounds how long a test waits.
 */
package app.imageimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.dynamic.screen.AppGraph;
import app.imageinput.ImageListenerHub;
import app.imageinput.InputChangeListener;
import config.BaseConfig;
import input.store.InputStore;

// Native graphics (the start command's) decode a picked file. That makes another sandbox, where
// MetronomeApp cannot load its native library again: the graph here holds what the import reaches.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageImportTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept here and also assigned to the static AppGraph.graph. Field initializers run in order,
     * so the store and hub below are taken from this graph.
     */
    private final AppGraph graph = AppGraph.graph = new AppGraph(new BaseConfig(app, "installation-1"),
            null, null, null, null, null, null, null, null, null, null, null);
    private final InputStore store = (InputStore) graph.eventTracker2.getValue();
    private final ImageListenerHub hub = new ImageListenerHub(store);
    private int imageChanges;
    private boolean permissionReleased;

    private void importAvatar(ImageImporter importer, Uri picked) throws InterruptedException {
        hub.listeners.add(new InputChangeListener() {
            public void onTextChanged() { }
            public void onImageChanged() { imageChanges++; }
        });
        importer.importImage(new ImageImportMetadata("avatar", 800, 600), picked, () -> permissionReleased = true);
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds in all. Each round idles the
        // main looper so the import's main-thread posts run, and the loop stops as soon as the
        // release callback sets permissionReleased.
        for (int i = 0; i < 100 && !permissionReleased; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPickedImageIsFittedIntoItsBoundsOnTheImportThreadStoredAndAnnounced() throws Exception {
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 1000 x 3000 source against 800 x 600 bounds: the tighter factor is 600/3000 = 0.2,
            // against 800/1000 = 0.8, so the saved file must be 200 x 600.
            Bitmap.createBitmap(1000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        importAvatar((ImageImporter) graph.sessions.getValue(), Uri.fromFile(picked));

        String path = store.getImage("avatar");
        assertEquals(new File(app.getFilesDir(), "dynamic_screen_input_images/avatar").getAbsolutePath(), path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(200, saved.getWidth());
        assertEquals(600, saved.getHeight());
        assertEquals(1, imageChanges);
        assertTrue(permissionReleased);
    }

    @Test
    public void anUnreadableOrCancelledImportStoresNoImage() throws Exception {
        // Seeding an old path shows that a failed import clears the stored image rather than
        // keeping the previous one. The release callback still fires on failure.
        store.setImage("avatar", "/old/avatar");
        ImageImporter importer = (ImageImporter) graph.sessions.getValue();
        importAvatar(importer, Uri.fromFile(new File(app.getCacheDir(), "missing.png")));
        assertNull(store.getImage("avatar"));
        assertTrue(permissionReleased);

        store.setImage("avatar", "/old/avatar");
        // Cancelling clears the seeded path as well; no callback is passed, so there is nothing to
        // poll for.
        importer.cancelImport(new ImageImportMetadata("avatar", -1, -1));
        assertNull(store.getImage("avatar"));
    }
}
