/*
 * Collects performance events in memory and debounces a delayed task on the dispatcher. Each
 * accepted event cancels and reposts flushTask, so it runs only once events stop arriving for the
 * dispatcher's delay. PerfUploadTask reads httpClient and appToken from this buffer when it posts
 * a batch.
 */
package app.perf.upload;

import androidx.annotation.NonNull;

import app.sollevik.executor.TaskExecutor;
import app.net.JsonPostSender;
import app.thread.Dispatcher;

import java.util.ArrayList;

import org.json.JSONObject;

import tasks.IndexedTask;

/**
 * Buffer perf messages and help to upload them to the server.
 */
public final class PerfEventBuffer implements EventSink {
    @NonNull
    public final ArrayList<JSONObject> events;

    @NonNull
    public final TaskExecutor workerThread;

    @NonNull
    public final Dispatcher dispatcher;

    public final boolean enabled;

    @NonNull
    public final String appToken;

    @NonNull
    public final JsonPostSender httpClient;

    @NonNull
    public final IndexedTask flushTask;

    public PerfEventBuffer(
            @NonNull String appToken,
            boolean isEnable,
            @NonNull JsonPostSender httpClient,
            @NonNull Dispatcher dispatcher,
            @NonNull TaskExecutor workerThread) {
        this.appToken = appToken;
        this.enabled = isEnable;
        this.httpClient = httpClient;
        this.dispatcher = dispatcher;
        this.workerThread = workerThread;
        this.events = new ArrayList<>();
        this.flushTask = new IndexedTask(this, 2);
    }


    @Override
    public final void accept(@NonNull JSONObject performanceEvent) {
        this.events.add(performanceEvent);
        // Cancelling before reposting restarts the delay. Five events that arrive within one delay
        // therefore leave one pending flushTask, not five.
        dispatcher.cancel(flushTask);
        dispatcher.postDelayed(flushTask);
    }

}
