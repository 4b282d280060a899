/*
 * A Runnable that does one of three deferred jobs, chosen by id. Id 0 resets a GameSession's
 * lastMove to EMPTY. Id 1 makes a view VISIBLE. Any other id shuts down an
 * AndroidHeartbeatEmitter. The constructor's target must have the type its id expects, or run
 * throws ClassCastException.
 */
package app.game.ui;

import android.view.View;

import sessions.kit.AndroidHeartbeatEmitter;
import kotlin.jvm.internal.Intrinsics;


public final class DeferredAction implements Runnable {
    public final int id;
    public final Object _finalthis;

    @Override
    public final void run() {
        switch (id) {
            case 0: {
                GameSession gameSession = (GameSession) _finalthis;
                Intrinsics.checkNotNull(gameSession, "this$0");
                gameSession.lastMove.setValue(GameController.PendulumColor.EMPTY);
                return;
            }
            case 1: {
                View view = (View) _finalthis;
                Intrinsics.checkNotNull(view, "$view");
                view.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                AndroidHeartbeatEmitter heartbeatEmitter = (AndroidHeartbeatEmitter) _finalthis;
                Intrinsics.checkNotNull(heartbeatEmitter, "this$0");
                // The emitter is checked against ALIVE_BUT_DYING, its pending emitRunnable is
                // removed from the handler, and only then is the status set to DEAD.
                heartbeatEmitter.checkStatus(AndroidHeartbeatEmitter.Status.ALIVE_BUT_DYING);
                heartbeatEmitter.handler.removeCallbacks(heartbeatEmitter.emitRunnable);
                heartbeatEmitter.setStatus(AndroidHeartbeatEmitter.Status.DEAD);
                return;
            }
        }
    }

    public DeferredAction(Object target, int id) {
        this.id = id;
        this._finalthis = target;
    }
}
