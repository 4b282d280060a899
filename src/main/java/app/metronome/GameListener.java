/*
 * Game callbacks that EngineEventRelay delivers on the engine's main handler.
 */
package app.metronome;

public interface GameListener {
    void gameEndTrack(boolean success);
    void gameMidiEvent(int event);
    void gamePointsChanged(float points);
}
