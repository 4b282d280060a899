/*
 * Turns a click into the subdivision selector listener's onOkClicked call.
 */
package app.metronome.prefs;

import android.view.View;

import com.ralvalor.android.metronome.metronome_feature.internal.SubdivisionSelectorView;

public final class SubdivisionClickListener implements View.OnClickListener {

    public final SubdivisionSelectorView view;

    public SubdivisionClickListener(SubdivisionSelectorView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View it) {
        SubdivisionSelectorView.SubdivisionListener listener = this.view.listener;
        // When the selector has no listener set, the click does nothing.
        if (listener != null) {
            listener.onOkClicked();
        }
    }
}
