/*
 * Two callbacks: a status change carrying a MetronomeState, and a reset with no data.
 */
package app.metronome;

/**
 * Observer of the sound extraction, registered in MetronomeEngine.observers.
 */
public interface ExtractionObserver {
    void onExtractionStatusChanged(MetronomeState state);

    /**
     * Called after each extracted file.
     */
    void onExtractionReset();
}
