/*
 * Implements ExtractionListener and keeps a MetronomeEngine reference, with no callback overridden
 * here.
 */
package app.metronome;

import com.ralvalor.android.sdk.opusextractor.ExtractionListener;

public final class ExtractorListener implements ExtractionListener {
    public final MetronomeEngine engine;

    public ExtractorListener(MetronomeEngine engine) {
        this.engine = engine;
    }
}
