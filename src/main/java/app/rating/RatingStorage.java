/*
 * Keeps rating state in a private SharedPreferences file: a rated flag and an integer stored under
 * a key built from a fixed version string. Changing that string moves reads to a new key, so
 * getSavedVersion falls back to 0 until a value is saved again.
 */
package app.rating;

import android.content.Context;
import android.content.SharedPreferences;

public final class RatingStorage implements RatingStore {
    public final String versionKey;
    public final SharedPreferences prefs;

    /**
     * @param context android context
     */
    public RatingStorage(Context context) {
        prefs = context.getSharedPreferences("rating_storage", Context.MODE_PRIVATE);
        String appVersion = "1.03.01";
        String versionKeyFmt = "nb_request_version_%s";
        // For example, the format yields "nb_request_version_1.03.01".
        versionKey = String.format(versionKeyFmt, appVersion);
    }

    @Override
    public void saveVersion(int i) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putInt(versionKey, i).apply();
    }

    public boolean isRated() {
        // No method in this class writes this flag, so it reads false until something else sets
        // it.
        return prefs.getBoolean("rating_status", false);
    }

    public int getSavedVersion() {
        int defVal = 0;
        return prefs.getInt(versionKey, defVal);
    }
}
