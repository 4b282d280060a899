/*
 * Receives engine callbacks and writes their effects into a shared GameSession. When a track ends,
 * the relay either stops the session or publishes a RunningState carrying the progress. A MIDI
 * action becomes a pendulum color and schedules the session's metronome stopper. Point changes
 * update the progress stored on the session.
 */
package app.game.ui;

import app.game.ui.GameController.FailedState;
import app.game.ui.GameController.PendulumColor;
import app.game.ui.GameController.RunningState;
import app.metronome.GameListener;

/**
 * Acts as a simple relay for some events coming from the metronome engine.
 */
public final class GameEventRelay implements GameListener {
    public final GameSession session;

    public GameEventRelay(final GameSession s) {
        this.session = s;
    }

    @Override
    public void gameEndTrack(final boolean hasFailed) {
        if (hasFailed) {
            session.stop();
        } else {
            // Progress is the last points value divided by the engine's action number; for
            // example, 3 points over 4 actions gives 0.75.
            final float progress = session.pendulumProgress / session.engine.getActionNumber();
            session.stateLiveData.setValue(new RunningState(session.loadedLevel, progress));
        }
    }

    @Override
    public void gameMidiEvent(int action) {
        // Actions are ignored unless the current state is FailedState, which is the state
        // schedule() publishes.
        if (!(session.stateLiveData.getValue() instanceof FailedState)) {
            return;
        }
        final PendulumColor color;
        if (action == 0) {
            color = PendulumColor.RED;
        } else if (action == 1) {
            color = PendulumColor.BLUE;
        } else if (action == 2) {
            color = PendulumColor.YELLOW;
        } else {
            // Only action ids 0, 1 and 2 map to a color; any other id throws.
            throw new IllegalStateException("Unknown action id: " + action);
        }
        session.lastMove.setValue(color);
        // Both pending stoppers are removed first, so only this metronome stopper is queued; it
        // runs 200 ms later on the session's handler.
        session.cancelPendingCallbacks();
        session.handler.postDelayed(session.metronomeStopper, 200L);
    }

    @Override
    public void gamePointsChanged(float points) {
        // Only stored here; gameEndTrack reads it when the track ends.
        session.pendulumProgress = points;
    }
}
