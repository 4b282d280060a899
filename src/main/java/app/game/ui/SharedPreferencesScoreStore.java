/*
 * Stores each level's high score in a private SharedPreferences file, under a key made of a prefix
 * and the level id, with an in-memory map in front of it. Reads check the map first and fall back
 * to preferences, then cache the result. This includes the 0.0 default for a level with no stored
 * score, so preferences are read at most once per level. Writes update the map and then the
 * preferences.
 */
package app.game.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class SharedPreferencesScoreStore implements LevelScoreStore {
    public final SharedPreferences preferences;
    public final LinkedHashMap cache;

    public SharedPreferencesScoreStore(Context context) {
        super();
        Intrinsics.checkNotNull(context, "context");
        SharedPreferences sp =
                context.getSharedPreferences("score_storage", Context.MODE_PRIVATE);

        this.cache = new LinkedHashMap<>();
        this.preferences = sp;
    }

	@Override
	public final void setHighScore(final Level level, final float highScore) {
		Intrinsics.checkNotNull(level, "level");
        cache.put(level.levelId, highScore);
        String sb = "high_score_" + level.levelId;
        // apply writes to disk in the background, and the map already holds the new score, so
        // getHighScore returns it at once.
        this.preferences.edit().putFloat(sb, highScore).apply();
	}

	@Override
	public final float getHighScore(final Level level) {
        Object obj;

		Intrinsics.checkNotNull(level, "level");
        
        obj = this.cache.get(level.levelId);
        
        if (obj != null) {
            return ((Float) obj).floatValue();
        } else {
            String sb = new StringBuilder("high_score_").append(level.levelId).toString();
            float fl = this.preferences.getFloat(sb, 0.0f);
            cache.put(level.levelId, Float.valueOf(fl));
            return fl;
        }
	}

}
