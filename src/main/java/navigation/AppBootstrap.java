package navigation;

import android.app.Activity;

import app.game.ui.GameSession;
import app.game.ui.LevelRepositoryImpl;
import app.game.ui.SharedPreferencesScoreStore;

import ads.cv;
import ads.iu;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.nio.charset.Charset;

import k4.bc_2;

import metronome.MetronomeViewModel;

import app.navigation2.ScreenNavigator;

import p4.e1_2;
import p4.f1_2;
import p4.g1_2;

import app.billing2.ActivityTracker;

import x1.d_2;

public final class AppBootstrap implements NavigationPackParser.FileContentReader, cv, e1_2 {
    public static final AppBootstrap primary = new AppBootstrap();
    public static final AppBootstrap secondary = new AppBootstrap();

    public static h.c_2 uiHost;
    public static MetronomeViewModel audioEngine;
    public static ScreenNavigator pageContainerManager;
    public static LevelRepositoryImpl sessionStore;
    public static SharedPreferencesScoreStore levelStore;
    public static GameSession resourceHandle;
    public static ActivityTracker foregroundActivityProvider;

    /**
     * source must be 1 to 4; any other value throws. All statics used here must already be
     * assigned, or the call fails.
     */
    public static final void goToStore(int source) {
        MetronomeViewModel audioEngine = AppBootstrap.audioEngine;
        if (audioEngine == null) {
            d_2.o("audioEngine");
            throw null;
        }
        // Accent is switched off before leaving for the store, and only when it is currently on.
        if (d_2.e(audioEngine.isAccentEnabled().d(), Boolean.TRUE)) {
            MetronomeViewModel audioEngine2 = AppBootstrap.audioEngine;
            if (audioEngine2 == null) {
                d_2.o("audioEngine");
                throw null;
            }
            audioEngine2.setAccentEnabled(false);
        }
        ActivityTracker activityTracker = foregroundActivityProvider;
        if (activityTracker == null) {
            d_2.o("foregroundActivityProvider");
            throw null;
        }
        Reference reference = activityTracker.currentActivity;
        // A missing reference or a cleared referent both count as no resumed activity.
        Activity activityOrNull = reference != null ? (Activity) reference.get() : null;

        Activity activity = activityOrNull;
        if (activity == null) {
            throw new IllegalStateException("cannot go to store: not resumed activity.");
        }
        ScreenNavigator navigator = pageContainerManager;
        if (navigator == null) {
            d_2.o("pageContainerManager");
            throw null;
        }
        String sceneId;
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
                throw new nb.d_2();
        }
        navigator.showLayer(activity, sceneId, ScreenNavigator.ExitBehavior.FINISH);
    }

    @Override
    public Object a() {
        f1_2 flagSource = g1_2.b;
        return bc_2.q.a().b();
    }

    @Override
    public String readText(File packDirectory, String pageContainerFilename) throws IOException {
        // Reads the whole file in chunks of up to 8192 chars. d.c_2.h gets the failure on error
        // and null on success, before the rethrow or return.
        File file = new File(packDirectory, pageContainerFilename);
        Charset charset = bc.a_2.b;
        Reader reader = new InputStreamReader(new FileInputStream(file), charset);
        String buffer2;
        try {
            StringWriter writer = new StringWriter();

            char[] buffer = new char[8192];
            while (true) {
                int count = reader.read(buffer);
                if (count < 0) {
                    break;
                }
                writer.write(buffer, 0, count);
            }
            buffer2 = writer.toString();
        } catch (Throwable e) {
            d.c_2.h(reader, e);
            throw e;
        }
        d.c_2.h(reader, null);
        return buffer2;
    }

    // Hash map capacity that holds the given number of entries without resizing at load factor 0.75.
    public static int capacityForSize(int expectedSize) {
        // Example: 2 gives 3, 12 gives 12 / 0.75 + 1 = 17, and from 2^30 up the result is
        // Integer.MAX_VALUE. A negative size gives size + 1.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) (expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public void e(Object obj) {
        ((iu) obj).l3();
    }
}
