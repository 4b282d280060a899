/*
 * Turns a click into the time signature selector listener's onOkClicked call.
 */
package app.metronome.prefs;

import android.view.View;

import com.ralvalor.android.metronome.metronome_feature.internal.TimeSignatureSelectorView;

public final class TimeSignatureClickListener implements View.OnClickListener {

    public final TimeSignatureSelectorView view;

    public TimeSignatureClickListener(TimeSignatureSelectorView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View it) {
        TimeSignatureSelectorView.TimeSignatureSelectorListener listener = this.view.listener;
        // When the selector has no listener set, the click does nothing.
        if (listener != null) {
            listener.onOkClicked();
        }
    }
}
