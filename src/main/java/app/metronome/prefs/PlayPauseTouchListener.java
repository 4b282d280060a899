/*
 * Dims the wheel's play/pause button while a finger is down, and restores full opacity when the
 * finger lifts or the gesture is cancelled.
 */
package app.metronome.prefs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralvalor.android.metronome.metronome_feature.internal.BeatWheelView;

public final class PlayPauseTouchListener implements View.OnTouchListener {

    public final BeatWheelView wheelView;

    public PlayPauseTouchListener(BeatWheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ImageView button;
        released:
        {
            // Actions 0, 1 and 3 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_CANCEL. Down
            // falls through to alpha 150, while up and cancel jump past it to alpha 255.
            switch (event.getAction()) {
                case 0:
                    button = this.wheelView.playPauseButton;
                    break;
                case 1:
                case 3:
                    button = this.wheelView.playPauseButton;
                    break released;
                default:
                    return false;
            }
            button.setImageAlpha(150);
            // Returning false leaves the event to the view's own onTouchEvent, so clicks on the
            // button still fire.
            return false;
        }

        button.setImageAlpha(255);
        return false;
    }
}
