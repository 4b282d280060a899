/*
 * Drains a PerfEventBuffer's pending events into one JSON array and hands them, with their count,
 * to a PerfUploadTask on the buffer's worker thread. The endpoint is chosen from the buffer's
 * enabled flag and passed through BaseConfig.url before upload. Between the copy and the clear the
 * buffer is read and emptied in one pass, so each event is put into the array once.
 */
package tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import app.perf.upload.PerfEventBuffer;
import app.perf.upload.PerfUploadTask;
import config.BaseConfig;

/**
 * The flush task of a PerfEventBuffer: takes every buffered event into one batch and uploads it on
 * the buffer's worker thread.
 */
public final class IndexedTask implements Runnable {
    /**
     * The shared source of events, flags and worker thread; this task owns none of them.
     */
    public final PerfEventBuffer buffer;

    public IndexedTask(PerfEventBuffer buffer, int kind) {
        this.buffer = buffer;
    }

    @Override
    public void run() {
        // The count is read before the copy, so the upload reports how many events were pending
        // when the flush began.
        int eventCount = buffer.events.size();
        JSONArray array = new JSONArray();
        for (JSONObject event : buffer.events) {
            array.put(event);
        }
        // Cleared only after every event has been copied, so the next flush starts from an empty
        // list.
        buffer.events.clear();
        // The enabled flag picks one of two endpoints; BaseConfig.url may adjust the one picked.
        String url = BaseConfig.url(buffer.enabled ? "https://dev.tracking.example/event" : "https://prod.tracking.example/event");
        // The upload goes to the worker thread instead of running here, and gets the array and
        // count built above.
        buffer.workerThread.execute(new PerfUploadTask(buffer, url, array, eventCount));
    }
}
