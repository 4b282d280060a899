/*
 * Writes each purchase-event log message to Logcat at debug level under one fixed tag.
 */
package util;

import android.util.Log;

import app.analytics.LogSink;

/**
 * The purchase-event log, written to Logcat.
 */
public final class ActivityResultSink implements LogSink {
    @Override
    public void write(String logMessage) {
        // The message is passed as is, with no formatting or filtering.
        Log.d("PurchaseEvents", logMessage);
    }
}
