package app.imageimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.imageinput.ImageListenerHub;
import app.imageinput.InputChangeListener;
import app.thread.HandlerDispatcher;
import input.store.InputStore;
import input.store.SharedPreferencesInputStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageImportTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final InputStore store = new SharedPreferencesInputStore(app.getSharedPreferences("image_import_test", 0));
    private final ImageListenerHub hub = new ImageListenerHub(store);
    private int imageChanges;
    private boolean permissionReleased;

    private ImageImporter importer(Bitmap picked) {
        ImageImporter.BitmapDecoder decoder = new ImageImporter.BitmapDecoder() {
            public void decodeBitmap(Runnable runnable) { runnable.run(); }
            public void openImportScreen(ImageImportMetadata metadata) { }
            public void testDisplayToast(String string) { }
            public Bitmap decodeUri(Uri uri) throws IOException {
                if (picked == null) throw new IOException("unreadable");
                return picked;
            }
        };
        hub.listeners.add(new InputChangeListener() {
            public void onTextChanged() { }
            public void onImageChanged() { imageChanges++; }
        });
        return new ImageImporter(new File(app.getFilesDir(), "dynamic_screen_input_images"), store,
                new HandlerDispatcher(Thread.currentThread(), new Handler(Looper.getMainLooper())), decoder);
    }

    private void importAvatar(ImageImporter importer) {
        importer.importImage(new ImageImportMetadata("avatar", 800, 600), Uri.parse("content://picked/1"),
                () -> permissionReleased = true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anImportedImageIsFittedIntoItsBoundsStoredAndAnnounced() {
        importAvatar(importer(Bitmap.createBitmap(1000, 3000, Bitmap.Config.ARGB_8888)));

        String path = store.getImage("avatar");
        assertEquals(new File(app.getFilesDir(), "dynamic_screen_input_images/avatar").getAbsolutePath(), path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(200, saved.getWidth());
        assertEquals(600, saved.getHeight());
        assertEquals(1, imageChanges);
        assertTrue(permissionReleased);
    }

    @Test
    public void anUnreadableOrCancelledImportStoresNoImage() {
        store.setImage("avatar", "/old/avatar");
        importAvatar(importer(null));
        assertNull(store.getImage("avatar"));
        assertTrue(permissionReleased);

        store.setImage("avatar", "/old/avatar");
        importer(null).cancelImport(new ImageImportMetadata("avatar", -1, -1));
        assertNull(store.getImage("avatar"));
    }
}
