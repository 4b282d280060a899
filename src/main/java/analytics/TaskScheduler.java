/*
 * Holds the Handler on which the dispatcher posts and cancels delayed flush runs.
 */
package analytics;

import android.os.Handler;

public final class TaskScheduler {

    public final Handler handler;

    public TaskScheduler(Handler handler) {
        this.handler = handler;
    }
}
