/*
 * Emits one heartbeat to every registered listener, then reposts itself on the emitter's handler
 * after periodMillis. This repeats until it runs while the status is DEAD.
 */
package sessions.kit;

public final class HeartbeatRunnable implements Runnable {
    public final AndroidHeartbeatEmitter emitter;

    public HeartbeatRunnable(AndroidHeartbeatEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void run() {
        // A run while DEAD throws IllegalStateException instead of emitting.
        if (this.emitter.getStatus() == AndroidHeartbeatEmitter.Status.DEAD) {
            throw new IllegalStateException(new StringBuilder("Was about to emit an heartbeat but status is ")
                    .append(this.emitter.getStatus()).toString());
        }
        // Listeners are notified in the order they were added.
        for (HeartbeatEmitter.Listener listener : this.emitter.listeners) {
            listener.onHeartbeat();
        }
        // Schedules the next heartbeat.
        this.emitter.handler.postDelayed(this, this.emitter.periodMillis);
    }
}
