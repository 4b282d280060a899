/*
 * Base for work queued on a client: subclasses define execute and cancel, and release clears the
 * listener and removes the task from the client's pendingTasks list.
 */
package remoteservice;

public abstract class PendingTask {
    public final ConnectionClient client;
    public Object listener;
    public boolean listenerInvoked;

    public PendingTask(ConnectionClient connectionClient) {
        this.client = connectionClient;
        // Boolean.TRUE marks a listener as present until release sets it to null.
        this.listener = Boolean.TRUE;
        this.listenerInvoked = false;
    }

    public abstract void execute();

    public abstract void cancel();

    public final void release() {
        synchronized (this) {
            this.listener = null;
        }
        synchronized (this.client.pendingTasks) {
            this.client.pendingTasks.remove(this);
        }
    }
}
