/*
 * The listener's callback carries no value, so a listener reads getProgress() itself after each
 * change.
 */
package com.ralvalor.android.sdk.dynamic_screen.view;

/**
 * A view a survey seek-bar action can target besides a SeekBar: its progress is the answer.
 */
public interface SolleVikSeekBar {

    int getProgress();

    void setProgress(int progress);

    void setListener(Listener listener);

    interface Listener {
        void onProgressChanged();
    }
}
