/*
 * Relays callbacks from the native metronome engine to Java listeners on engine.mainHandler, which
 * MetronomeEngine binds to the application's main looper. Each callback posts a Runnable that
 * copies its arguments. When it runs, that Runnable walks metronomeListeners, or gameListeners for
 * the three game callbacks. The lists are read when the Runnable runs, not when the callback
 * arrives, so a listener added in between still receives the event. Beat ticks work differently:
 * they reuse the engine's single BeatTick instead of allocating a Runnable per tick.
 */
package app.metronome;

import com.ralvalor.android.sdk.audioengine.metronome.NativeMetronomeListener;

import java.util.ArrayList;

public final class EngineEventRelay implements NativeMetronomeListener {
    /**
     * Owner of the handler, listener lists and tick task; the relay keeps no state of its own.
     */
    public final MetronomeEngine engine;

    public EngineEventRelay(MetronomeEngine outer) {
        this.engine = outer;
    }

    @Override
    public final void bpmChanged(final int bpm, boolean fromTap) {
        // Only bpm reaches listeners; fromTap is not passed on.
        engine.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Casts the raw list to its element type; an element that is not a
                // MetronomeListener would throw ClassCastException here.
                for (MetronomeListener listener : (ArrayList<MetronomeListener>) engine.metronomeListeners) {
                    listener.onBpmChanged(bpm);
                }
            }
        });
    }

    @Override
    public final void didTapAction(final int side) {
        engine.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MetronomeListener listener : (ArrayList<MetronomeListener>) engine.metronomeListeners) {
                    listener.didTapAction(side);
                }
            }
        });
    }

    @Override
    public final void downBeatSignalChanged(final boolean isDown) {
        engine.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MetronomeListener listener : (ArrayList<MetronomeListener>) engine.metronomeListeners) {
                    listener.downBeatSignalChanged(isDown);
                }
            }
        });
    }

    @Override
    public final void gameEndTrack(final boolean success) {
        // Game events go to gameListeners, a separate list from metronomeListeners.
        engine.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (GameListener listener : (ArrayList<GameListener>) engine.gameListeners) {
                    listener.gameEndTrack(success);
                }
            }
        });
    }

    @Override
    public final void gameMidiEvent(final int midiEvent) {
        engine.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (GameListener listener : (ArrayList<GameListener>) engine.gameListeners) {
                    listener.gameMidiEvent(midiEvent);
                }
            }
        });
    }

    @Override
    public final void gamePointsChanged(final float points) {
        engine.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (GameListener listener : (ArrayList<GameListener>) engine.gameListeners) {
                    listener.gamePointsChanged(points);
                }
            }
        });
    }

    @Override
    public final void isRunningChanged(final boolean running) {
        engine.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MetronomeListener listener : (ArrayList<MetronomeListener>) engine.metronomeListeners) {
                    listener.isRunningChanged(running);
                }
            }
        });
    }

    @Override
    public final void subdivisionChanged(final int count) {
        engine.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MetronomeListener listener : (ArrayList<MetronomeListener>) engine.metronomeListeners) {
                    listener.subdivisionChanged(count);
                }
            }
        });
    }

    @Override
    public final void tick(int beat, int subdivision, int pulse, int totalPulses) {
        // A single reusable tick task is kept; a pending one is dropped so only the latest tick is delivered.
        MetronomeEngine outerEngine = engine;
        outerEngine.mainHandler.removeCallbacks(outerEngine.tickTask);
        MetronomeEngine outerEngine2 = engine;
        MetronomeEngine.BeatTick tick = outerEngine2.tickTask;
        // Fields are written on the shared task before posting; BeatTick.run forwards only beat
        // and pulse, so subdivision and totalPulses are stored but not delivered.
        tick.beat = beat;
        tick.subdivision = subdivision;
        tick.pulse = pulse;
        tick.totalPulses = totalPulses;
        // Example: ticks for beat 1 then beat 2 that arrive before the handler runs leave one
        // pending post, which reports beat 2.
        outerEngine2.mainHandler.post(tick);
    }

    @Override
    public final void timeSignatureChanged(final int num, final int den) {
        engine.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The denominator is converted by TickDuration.mapDenominator on the handler
                // thread, and one TickDuration built from it is shared by every listener.
                int mappedDen = TickDuration.mapDenominator(den);
                TickDuration duration = new TickDuration(num, mappedDen);
                for (MetronomeListener listener : (ArrayList<MetronomeListener>) engine.metronomeListeners) {
                    listener.onTimeSignatureChanged(duration);
                }
            }
        });
    }
}
