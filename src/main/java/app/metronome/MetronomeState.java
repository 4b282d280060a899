/*
 * Extraction status values passed to ExtractionObserver; StateNotifier reports SUCCESS.
 */
package app.metronome;

public enum MetronomeState {
    IDLE,
    SUCCESS,
    ERROR,
    IN_PROGRESS
}
