/*
 * Collects JSON events and sends them in batches once submissions pause. Each submit appends to
 * the shared queue and reschedules the same flush task on the dispatcher. A burst of events
 * therefore leads to one flush after the last event. The flush task drains the queue and hands the
 * batch to the worker executor, which does the network send.
 */
package app.lanvimex;

import java.util.ArrayList;

import org.json.JSONObject;

import app.sollevik.executor.TaskExecutor;

import network.json.PerformanceEventSender;

import app.thread.Dispatcher;

public final class EventBatcher implements EventSink {
    public final String token;
    public final boolean debug;
    public final PerformanceEventSender network;
    public final Dispatcher dispatcher;
    public final TaskExecutor workerThread;
    public final ArrayList<JSONObject> queue;
    public final EventFlushTask flushTask;

    public EventBatcher(String token, boolean debug, PerformanceEventSender network, Dispatcher dispatcher, TaskExecutor workerThread) {
        super();
        this.token = token;
        this.debug = debug;
        this.network = network;
        this.dispatcher = dispatcher;
        this.workerThread = workerThread;
        this.queue = new ArrayList<>();
        // One task instance is created and reused, so cancel can match the pending post by
        // identity.
        this.flushTask = new EventFlushTask(this);
    }

    @Override
    public void submit(JSONObject event) {
        this.queue.add(event);
        // Cancelling before reposting restarts the delay: with HandlerDispatcher's 1500 ms, events
        // at 0 ms and 1000 ms give a single flush at 2500 ms.
        this.dispatcher.cancel(this.flushTask);
        this.dispatcher.postDelayed(this.flushTask);
    }

}
