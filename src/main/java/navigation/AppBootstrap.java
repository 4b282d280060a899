/*
 * Holds process-wide static references to app services and uses them to open the store from the
 * metronome and game screens. goToStore stops a running metronome, takes the resumed activity from
 * the activity tracker, maps the numeric source to a scene id and asks the screen navigator to
 * show that layer. goToStore needs audioEngine, foregroundActivityProvider and
 * pageContainerManager to be assigned first. The class also reads pack files as UTF-8 text for
 * NavigationPackParser, and sizes hash maps.
 */
package navigation;

import android.app.Activity;

import app.game.ui.GameSession;
import app.game.ui.LevelRepositoryImpl;
import app.game.ui.SharedPreferencesScoreStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.nio.charset.Charset;

import metronome.MetronomeViewModel;

import app.navigation2.ScreenNavigator;

import app.billing2.ActivityTracker;

import appevents.AppEventsStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * primary and secondary are separate instances with no instance state, so either one works as a
 * FileContentReader.
 */
public final class AppBootstrap implements NavigationPackParser.FileContentReader {
    public static final AppBootstrap primary = new AppBootstrap();
    public static final AppBootstrap secondary = new AppBootstrap();

    /**
     * These statics start as null. goToStore throws UninitializedPropertyAccessException, naming
     * the field, for any of the three it reads that is still null.
     */
    public static androidx.appcompat.app.AppCompatActivity uiHost;
    public static MetronomeViewModel audioEngine;
    public static ScreenNavigator pageContainerManager;
    public static LevelRepositoryImpl levelRepository;
    public static SharedPreferencesScoreStore scoreStorage;
    public static GameSession gameEngine;
    public static ActivityTracker foregroundActivityProvider;
    public static AppEventsStore appEventsStore;

    /**
     * Source 1 and 2 are metronome scenes and 3 and 4 are game scenes. Any other value throws
     * NoWhenBranchMatchedException, but only after the metronome has been stopped and the activity
     * and navigator have been checked.
     */
    public static final void goToStore(int source) {
        MetronomeViewModel audioEngine = AppBootstrap.audioEngine;
        if (audioEngine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("audioEngine");
            throw null;
        }
        // The metronome is stopped before leaving for the store, and only when it is running.
        if (Intrinsics.areEqual(audioEngine.getIsRunning().getValue(), Boolean.TRUE)) {
            MetronomeViewModel audioEngine2 = AppBootstrap.audioEngine;
            if (audioEngine2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audioEngine");
                throw null;
            }
            audioEngine2.setRunning(false);
        }
        ActivityTracker activityTracker = foregroundActivityProvider;
        if (activityTracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("foregroundActivityProvider");
            throw null;
        }
        // currentActivity is a Reference. A null reference, or one whose referent has been
        // cleared, leaves no activity and leads to the IllegalStateException below.
        Reference reference = activityTracker.currentActivity;
        Activity activityOrNull = reference != null ? (Activity) reference.get() : null;

        Activity activity = activityOrNull;
        if (activity == null) {
            throw new IllegalStateException("cannot go to store: not resumed activity.");
        }
        ScreenNavigator navigator = pageContainerManager;
        if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageContainerManager");
            throw null;
        }
        String sceneId;
        // For example, source 3 yields "MET#game_level_locked#store" and source 4 yields
        // "MET#game_result_next_level_locked#store".
        switch (source) {
            case 1:
                sceneId = "MET#metronome_tap#store";
                break;
            case 2:
                sceneId = "MET#metronome_change_sound#store";
                break;
            case 3:
                sceneId = "MET#game_level_locked#store";
                break;
            case 4:
                sceneId = "MET#game_result_next_level_locked#store";
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        navigator.showLayer(activity, sceneId, ScreenNavigator.ExitBehavior.FINISH);
    }

    /**
     * Returns the full text of the named file inside packDirectory. A missing file makes the
     * FileInputStream constructor throw FileNotFoundException before any reader exists, so nothing
     * needs closing in that case.
     */
    @Override
    public String readText(File packDirectory, String pageContainerFilename) throws IOException {
        // Reads the whole file in chunks of up to 8192 chars. closeFinally gets the failure on error
        // and null on success, before the rethrow or return.
        File file = new File(packDirectory, pageContainerFilename);
        // UTF-8 is fixed here, while NavigationPackParser.readFileAsString reads the manifest with
        // the platform default charset.
        Charset charset = kotlin.text.Charsets.UTF_8;
        Reader reader = new InputStreamReader(new FileInputStream(file), charset);
        String buffer2;
        try {
            StringWriter writer = new StringWriter();

            char[] buffer = new char[8192];
            while (true) {
                int count = reader.read(buffer);
                // Reader.read returns -1 only at end of stream, which ends the copy loop.
                if (count < 0) {
                    break;
                }
                writer.write(buffer, 0, count);
            }
            buffer2 = writer.toString();
        } catch (Throwable e) {
            kotlin.io.CloseableKt.closeFinally(reader, e);
            throw e;
        }
        kotlin.io.CloseableKt.closeFinally(reader, null);
        return buffer2;
    }

    // Hash map capacity that holds the given number of entries without resizing at load factor 0.75.
    public static int capacityForSize(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) (expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }
}
