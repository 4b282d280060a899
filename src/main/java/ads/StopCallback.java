/*
 * Stop listener that locks the PlaybackController, clears its isPlaying flag and resets its
 * position to 0.
 */
package ads;

public final class StopCallback implements StopListener {
    public final PlaybackController currentPlayer;

    public StopCallback(PlaybackController player) {
        this.currentPlayer = player;
    }

    @Override
    public final void onStopped() {
        PlaybackController player = this.currentPlayer;
        // Code that also synchronizes on the player sees the flag and the position change
        // together.
        synchronized (player) {
            player.isPlaying = false;
            player.updatePosition(0L);
        }
    }
}
