/*
 * Static holders for shared components plus small Bundle and Base64 helpers. The Bundle writers
 * act only when their condition holds, and the Base64 pair uses matching flags, so an encoded
 * string decodes with the same urlSafe choice.
 */
package metronome;

import android.os.Bundle;
import android.util.Base64;

import app.metronome.prefs.AppForegroundMonitor;
import app.metronome.prefs.SharedPreferencesMetronomeSettings;
import app.metronome.prefs.TorchController;

public class Utils {
    public static MetronomeViewModel audioEngine;
    public static SharedPreferencesMetronomeSettings userPreferencesStorage;
    public static app.metronome.prefs.MetronomeViewModel userPreferencesManager;
    public static AppForegroundMonitor backgroundManager;
    public static TorchController flashLightManager;
    public static PlaybackControl playbackControl;
    public static MetronomeListener metronomeListener;
    public static final Utils INSTANCE_A = new Utils();
    public static final Utils INSTANCE_B = new Utils();

    /**
     * The fresh Bundle is not stored under key; a caller must put it into the parent for changes
     * to persist.
     */
    public static Bundle getOrCreateBundle(Bundle bundle, String key) {
        Bundle inner = bundle.getBundle(key);
        if (inner == null) {
            inner = new Bundle();
        }
        return inner;
    }

    public static void putStringIfNotNull(Bundle bundle, String key, String value) {
        if (value != null) {
            bundle.putString(key, value);
        }
    }

    public static void putIntIfTrue(Bundle bundle, String key, Integer value, boolean condition) {
        if (condition) {
            // value is unboxed here, so a null Integer throws NullPointerException when condition
            // is true.
            bundle.putInt(key, value);
        }
    }

    public static void putStringIfTrue(Bundle bundle, String key, String value, boolean condition) {
        if (condition) {
            bundle.putString(key, value);
        }
    }

    public static boolean equalsSafe(Object a, Object b) {
        // The identity check covers the both-null case; a null a with a non-null b returns false
        // without calling equals.
        if (a == b) {
            return true;
        }
        if (a == null) {
            return false;
        }
        return a.equals(b);
    }

    public static byte[] decodeBase64(String encoded, boolean urlSafe) {
        // Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING; 2 is NO_WRAP alone.
        int flags = urlSafe ? 11 : 2;
        byte[] decoded = Base64.decode(encoded, flags);
        // Non-empty input that decodes to nothing is treated as bad input; empty input returns an
        // empty array.
        if (decoded.length == 0 && encoded.length() > 0) {
            String msg = encoded.length() != 0 ? "Unable to decode ".concat(encoded) : new String("Unable to decode ");
            throw new IllegalArgumentException(msg);
        }
        return decoded;
    }

    public static String encodeBase64(byte[] data, boolean urlSafe) {
        int flags = urlSafe ? 11 : 2;
        return Base64.encodeToString(data, flags);
    }
}
