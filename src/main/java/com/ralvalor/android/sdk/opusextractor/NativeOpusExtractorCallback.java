/*
 * Reports extraction counts after success or failure, and once more when every extraction has
 * finished.
 */
package com.ralvalor.android.sdk.opusextractor;

/**
 * Called by the native extractor from its own thread.
 */
public interface NativeOpusExtractorCallback {
    void onExtractionCompleted(int total, int toDo, int extracted);

    void onExtractionFailed(int extracted, int failed);

    void onAllExtractionFinished();
}
