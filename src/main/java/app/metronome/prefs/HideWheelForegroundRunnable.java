/*
 * When run, sets the wheel's foreground image to INVISIBLE. Unlike GONE, this keeps the image's
 * layout space, so the wheel's layout does not change.
 */
package app.metronome.prefs;

import android.view.View;

import com.ralvalor.android.metronome.metronome_feature.internal.BeatWheelView;

/**
 * End action of the fade-out, counterpart of ShowWheelForegroundRunnable.
 */
public final class HideWheelForegroundRunnable implements Runnable {

    public final BeatWheelView wheelView;

    public HideWheelForegroundRunnable(BeatWheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        this.wheelView.wheelForegroundImage.setVisibility(View.INVISIBLE);
    }
}
