/*
 * Clears the focus of the held ClearFocusEditText each time it runs, with the same body as
 * ClearFocusRunnable.
 */
package app.metronome.prefs;

import com.ralvalor.android.metronome.metronome_feature.internal.ClearFocusEditText;

public final class ClearFocusDelayedRunnable implements Runnable {

    public final ClearFocusEditText editText;

    public ClearFocusDelayedRunnable(ClearFocusEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void run() {
        this.editText.clearFocus();
    }
}
