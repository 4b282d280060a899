/*
 * Persists metronome settings in a private SharedPreferences file named
 * "metronome_feature_user_pref", with one key per value and a fixed default returned when a key
 * has never been written. Each setter writes through apply(), so the next getter sees the new
 * value at once while the disk write happens in the background.
 */
package app.metronome.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

import metronome.Subdivision;
import metronome.TimeSignature;

public final class SharedPreferencesMetronomeSettings implements MetronomeState {

    public final SharedPreferences preferences;

    public SharedPreferencesMetronomeSettings(Context context) {
        super();
        preferences = context.getSharedPreferences("metronome_feature_user_pref", Context.MODE_PRIVATE);
    }

    @Override
    public TimeSignature getTimeSignature() {
        TimeSignature defaultTimeSignature = MetronomeViewModel.defaultTimeSignature;
        // Both parts fall back to 4, so with nothing stored this returns a TimeSignature of 4
        // ticks with duration 4.
        int tickCount =
                preferences.getInt("time_signature_nb_ticks", 4);
        int tickDuration =
                preferences.getInt(
                        "time_signature_tick_duration", 4);
        return new TimeSignature(tickCount, tickDuration);
    }

    @Override
    public void setTimeSignature(TimeSignature timeSignature) {
        preferences
                .edit()
                .putInt("time_signature_nb_ticks", timeSignature.tickCount)
                .putInt("time_signature_tick_duration", timeSignature.tickDuration)
                .apply();
    }

    @Override
    public int getBpm() {
        // Defaults to 120 when no tempo has been saved.
        return preferences.getInt("bpm", 120);
    }

    @Override
    public void setBpm(int bpm) {
        preferences.edit().putInt("bpm", bpm).apply();
    }

    @Override
    public Subdivision normalizeSubdivision(Subdivision defaultValue) {
        // setSubdivision writes both keys in one edit, so normally both fields come from storage
        // or both come from defaultValue.
        int index = preferences.getInt("subdivision_index", defaultValue.index);
        String label = preferences.getString("subdivision_label", defaultValue.label);
        // Throws NullPointerException when no label is stored and defaultValue.label is null.
        Objects.requireNonNull(label);

        return new Subdivision(index, label);
    }

    @Override
    public void setSubdivision(Subdivision subdivision) {
        preferences
                .edit()
                .putInt("subdivision_index", subdivision.index)
                .putString("subdivision_label", subdivision.label)
                .apply();
    }

    @Override
    public boolean isPlaying() {
        // Reads the "background_mode" key, defaulting to true; setPlaying writes the same key.
        return preferences.getBoolean("background_mode", true);
    }

    @Override
    public void setPlaying(boolean value) {
        preferences.edit().putBoolean("background_mode", value).apply();
    }

    @Override
    public boolean isAccentEnabled() {
        // Reads the "flash_light" key, defaulting to false; setAccentEnabled writes the same key.
        return preferences.getBoolean("flash_light", false);
    }

    @Override
    public void setAccentEnabled(boolean value) {
        preferences.edit().putBoolean("flash_light", value).apply();
    }

    @Override
    public boolean isSoundEnabled() {
        // Reads the "downbeat" key, defaulting to true; setSoundEnabled writes the same key.
        return preferences.getBoolean("downbeat", true);
    }

    @Override
    public void setSoundEnabled(boolean value) {
        preferences.edit().putBoolean("downbeat", value).apply();
    }

    @Override
    public int getSubdivisionIndex() {
        // Shares the "loaded_sound_index" key with setAccentIndex, so this returns whatever that
        // setter last wrote, or 0 when it has never been called.
        return preferences.getInt("loaded_sound_index", 0);
    }

    @Override
    public void setAccentIndex(int value) {
        preferences.edit().putInt("loaded_sound_index", value).apply();
    }
}
