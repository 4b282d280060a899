/*
 * Relays native extraction callbacks onto the extractor's Handler, so the listener's engine is
 * touched only on that handler's looper thread. Each callback posts a Runnable that casts the
 * listener to ExtractorListener, which it must be. The Runnable then either resets every observer
 * or reports an ERROR or SUCCESS state to the engine.
 */
package com.ralvalor.android.sdk.opusextractor;

import java.util.ArrayList;

import app.metronome.ExtractionObserver;
import app.metronome.ExtractorListener;
import app.metronome.MetronomeState;

public final class MainThreadExtractorCallback implements NativeOpusExtractorCallback {
    public final OpusExtractor extractor;
    public final ExtractionListener listener;

    @Override
    public final void onExtractionCompleted(int total, int toDo, int extracted) {
        extractor.handler.post(new Runnable() {
            @Override
            public final void run() {
                // The three counts passed in are not used; completion is reported to each observer
                // as a reset.
                for (ExtractionObserver observer : (ArrayList<ExtractionObserver>) ((ExtractorListener) listener).engine.observers) {
                    observer.onExtractionReset();
                }
            }
        });
    }

    @Override
    public final void onExtractionFailed(int extracted, int failed) {
        extractor.handler.post(new Runnable() {
            @Override
            public final void run() {
                ((ExtractorListener) listener).engine.notifyState(MetronomeState.ERROR);
            }
        });
    }

    @Override
    public final void onAllExtractionFinished() {
        extractor.handler.post(new Runnable() {
            @Override
            public final void run() {
                ((ExtractorListener) listener).engine.notifyState(MetronomeState.SUCCESS);
            }
        });
    }

    public MainThreadExtractorCallback(OpusExtractor extractor, ExtractionListener listener) {
        this.extractor = extractor;
        this.listener = listener;
    }
}
