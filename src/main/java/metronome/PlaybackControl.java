/*
 * Running flag with a setter, and a per-beat-index activity query.
 */
package metronome;

public interface PlaybackControl {

    boolean isRunning();

    void setRunning(boolean running);

    boolean isBeatActive(int beatIndex);
}
