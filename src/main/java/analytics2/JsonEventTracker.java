/*
 * Sends each tracking callback to an EventLogger as an event name plus a string payload, which is
 * either a plain label or a JSON object rendered with toString. The tap, manual and wheel tempo
 * callbacks all go through reportBpmChange under one event name, differing only in the source
 * value. Any JSONException from building a payload is rethrown unchanged through rethrowUnchecked
 * rather than wrapped.
 */
package analytics2;

import metronome.Subdivision;
import metronome.TimeSignature;

import analytics.EventLogger;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonEventTracker implements TrackingListener {
    public final EventLogger eventSink;

    public JsonEventTracker(EventLogger eventLogger) {
        eventSink = eventLogger;
    }

    @Override
    public final void showSettingsScreen() {
        eventSink.logActivityReport("open_category", "settings");
    }

    @Override
    public final void showMetronomeScreen() {
        eventSink.logActivityReport("open_category", "metronome");
    }

    @Override
    public final void onTapTempo() {
        reportBpmChange("tap-tap");
    }

    @Override
    public final void onBpmSoundChanged(int index) {
        // The index is sent as its decimal text, so 3 becomes "3".
        eventSink.logActivityReport("bpm_sound_changed", String.valueOf(index));
    }

    @Override
    public final void onManualTempo() {
        reportBpmChange("manual");
    }

    @Override
    public final void onLevelAchieved(String levelId, float score) {
        try {
            Intrinsics.checkNotNullParameter(levelId, "levelId");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("game_id", "0");
            jSONObject.put("level_id", levelId);
            // The boxed score goes through put(String, Object), which rejects NaN or infinite
            // numbers with JSONException, so such a score is rethrown instead of logged.
            jSONObject.put("score", Float.valueOf(score));
            eventSink.logActivityReport("game_report_v1", jSONObject.toString());
        } catch (JSONException e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public final void showLevelSelectionScreen() {
        eventSink.logActivityReport("open_category", "games");
    }

    @Override
    public final void onWheelTempo() {
        reportBpmChange("wheel");
    }

    @Override
    public final void onPlayPauseToggled(boolean position, int bpm, TimeSignature timeSignature, Subdivision subdivision, int bpmSoundIndex) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("bpm", bpm);
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(timeSignature.tickCount);
            jSONArray.put(timeSignature.tickDuration);
            jSONObject.put("time_signature", jSONArray);
            jSONObject.put("subdivision", subdivision.index);
            jSONObject.put("sound_index", bpmSoundIndex);
            // A true flag names the event pause and a false flag names it play. For bpm 120 the
            // payload holds "bpm":120, and the time signature becomes a two-element array of
            // tickCount then tickDuration. A null time signature or subdivision throws
            // NullPointerException before anything is logged.
            eventSink.logActivityReport(position ? "pause" : "play", jSONObject.toString());
        } catch (JSONException e) {
            throw rethrowUnchecked(e);
        }
    }

    public final void reportBpmChange(String source) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("source", source);
            eventSink.logActivityReport("bpm_changed", jSONObject.toString());
        } catch (JSONException e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so it checks nothing and the original exception is
        // thrown as is. The RuntimeException return type lets callers write throw, so the compiler
        // treats that branch as ending.
        throw (T) throwable;
    }
}
