/*
 * Relays metronome engine callbacks into the LiveData fields of a MetronomeAudioEngine, so
 * observers learn of BPM, beats, time signature, subdivision, taps, downbeat and running state
 * only once the engine reports them. Each callback writes with setValue, which LiveData only
 * allows on the main thread.
 */
package app.metronome2;


import app.metronome.MetronomeListener;
import app.metronome.TickDuration;

import com.ralvalor.android.sdk.audioengine.metronome.NativeMetronomeAudioEngine;

import metronome.Subdivision;
import metronome.Tick;
import metronome.TimeSignature;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class EngineEventBridge implements MetronomeListener {

    public final MetronomeAudioEngine engine;

    public EngineEventBridge(MetronomeAudioEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onBpmChanged(int bpm) {
        engine.bpm.setValue(bpm);
    }

    @Override
    public void onBeat(int beat, int clickType) {
        // Click types 0 to 3 become tick types 1 to 4, so clickType 2 yields Tick(beat, 3); any
        // other value throws.
        int tickType;
        if (clickType == 0) {
            tickType = 1;
        } else if (clickType == 1) {
            tickType = 2;
        } else if (clickType == 2) {
            tickType = 3;
        } else if (clickType == 3) {
            tickType = 4;
        } else {
            throw new IllegalStateException("Unknown click type: " + clickType);
        }
        engine.clickEvents.setValue(new Tick(beat, tickType));
    }

    @Override
    public void onTimeSignatureChanged(TickDuration tickDuration) {
        // The old value is read before it is overwritten so that its tick duration can be compared
        // with the new one.
        TimeSignature previous = engine.timeSignature.getValue();
        TimeSignature timeSignature = new TimeSignature(tickDuration.tickCount, tickDuration.tickDuration);
        engine.timeSignature.setValue(timeSignature);
        // The available subdivisions depend on the tick duration, so refresh them when it changes.
        if (previous != null && previous.tickDuration != timeSignature.tickDuration) {
            // This runs after the new signature is stored, because subdivisionChanged looks up the
            // native index against the current time signature; a change from 4/4 to 6/8 triggers
            // it, but 4/4 to 3/4 does not.
            NativeMetronomeAudioEngine nativeEngine = engine.soundEngine;
            subdivisionChanged(nativeEngine.nativeGetSubdivision(nativeEngine.nativeHandle));
        }
    }

    @Override
    public void subdivisionChanged(int index) {
        Subdivision.SubdivisionFactory subdivisionFactory = Subdivision.factory;
        // A time signature must already be set, or checkNotNull throws; an index past the end of
        // that signature's list makes get throw.
        Object current = engine.timeSignature.getValue();
        Intrinsics.checkNotNull(current);
        List<Subdivision> subdivisionsFor = subdivisionFactory.subdivisionsFor((TimeSignature) current);
        engine.subdivision.setValue(subdivisionsFor.get(index));
    }

    @Override
    public void didTapAction(int tapCount) {
        engine.tapCount.setValue(tapCount);
    }

    @Override
    public void downBeatSignalChanged(boolean enabled) {
        engine.downBeatEnabled.setValue(enabled);
    }

    @Override
    public void isRunningChanged(boolean running) {
        engine.isRunning.setValue(running);
        if (!running) {
            // On stop the tick is cleared, so observers hold null rather than the last beat
            // played.
            engine.clickEvents.setValue(null);
        }
    }

}
