/*
 * Makes the wheel's foreground image visible. WheelTouchListener runs it as the start action of
 * its fade-in, so the image shows while its alpha rises to 1.
 */
package app.metronome.prefs;

import android.view.View;

import com.ralvalor.android.metronome.metronome_feature.internal.BeatWheelView;

public final class ShowWheelForegroundRunnable implements Runnable {

    public final BeatWheelView wheelView;

    public ShowWheelForegroundRunnable(BeatWheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        this.wheelView.wheelForegroundImage.setVisibility(View.VISIBLE);
    }
}
