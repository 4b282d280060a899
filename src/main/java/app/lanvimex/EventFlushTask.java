/*
 * On the dispatcher thread, moves every queued event into a fresh JSONArray, empties the queue,
 * picks the endpoint from the debug flag, and queues an EventSendTask on the worker executor.
 */
package app.lanvimex;

import org.json.JSONArray;
import org.json.JSONObject;

import config.BaseConfig;

public final class EventFlushTask implements Runnable {
    public final EventBatcher batcher;

    @Override
    public void run() {
        EventBatcher batcher = this.batcher;
        // The count is read before clearing because the send task reports it when a batch is
        // dropped.
        int eventCount = batcher.queue.size();
        JSONArray array = new JSONArray();
        for (JSONObject event : batcher.queue) {
            array.put(event);
        }
        // After this the batch exists only in the array, so a failed send loses those events.
        batcher.queue.clear();

        String url = BaseConfig.url(batcher.debug ? "https://dev.tracking.example/event" : "https://prod.tracking.example/event");
        batcher.workerThread.execute(new EventSendTask(batcher, url, array, eventCount));
    }

    public EventFlushTask(EventBatcher batcher) {
        this.batcher = batcher;
    }

}
