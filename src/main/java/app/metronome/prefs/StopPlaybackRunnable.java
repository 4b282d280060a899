/*
 * Stops playback through setPlaying(false); AppForegroundMonitor posts it 500 ms after a pause and
 * removes it on resume.
 */
package app.metronome.prefs;

public final class StopPlaybackRunnable implements Runnable {

    public final AppForegroundMonitor owner;

    public StopPlaybackRunnable(AppForegroundMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.metronome.setPlaying(false);
    }
}
