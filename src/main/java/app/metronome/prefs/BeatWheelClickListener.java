/*
 * Turns a click into the wheel listener's onDragEnded call.
 */
package app.metronome.prefs;

import android.view.View;

import com.ralvalor.android.metronome.metronome_feature.internal.BeatWheelView;

public final class BeatWheelClickListener implements View.OnClickListener {

    public final BeatWheelView wheelView;

    public BeatWheelClickListener(BeatWheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void onClick(View it) {
        BeatWheelView.WheelListener listener = this.wheelView.listener;
        // When the wheel has no listener attached, the click is ignored.
        if (listener != null) {
            listener.onDragEnded();
        }
    }
}
