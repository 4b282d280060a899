package com.ralvalor.android.sdk.opusextractor;

/**
 * Observer for the extraction process.
 */
public interface ExtractionListener {
}
