/*
 * Turns drags on a ring-shaped wheel into rotation: it rotates the wheel's background and
 * foreground images and reports each step, in degrees, to the wheel listener. A gesture is
 * accepted only if it begins between innerRadius and outerRadius from the center of the background
 * image; later events count wherever they are. startAngle carries the finger's angle from one
 * event to the next, so each move reports only the change since the previous event. The foreground
 * image fades in on touch-down and fades out when the gesture ends.
 */
package app.metronome.prefs;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.ralvalor.android.metronome.metronome_feature.internal.BeatWheelView;

public final class WheelTouchListener implements View.OnTouchListener {

    /**
     * The angle in radians of the previous accepted event, roughly in the range -pi/2 to 3pi/2
     * produced below.
     */
    public double startAngle;

    public final BeatWheelView wheelView;

    public WheelTouchListener(BeatWheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View view, MotionEvent event) {
        if (view == null) {
            return false;
        } else if (event == null) {
            return false;
        } else {
            // The center is half of the background image's width and height, compared against the
            // event coordinates in the touched view.
            int centerX = this.wheelView.wheelBackgroundImage.getWidth() / 2;
            int centerY = this.wheelView.wheelBackgroundImage.getHeight() / 2;
            double dx = event.getX() - centerX;
            double dy = event.getY() - centerY;
            double distance = Math.sqrt(Math.pow(dx, 2.0D) + Math.pow(dy, 2.0D));
            boolean insideWheel = distance > this.wheelView.innerRadius && distance < this.wheelView.outerRadius;
            // Action 0 is ACTION_DOWN. Returning false for a down outside the ring leaves the
            // gesture unclaimed, so its later events do not reach this listener.
            if (event.getAction() == 0 && !insideWheel) {
                return false;
            } else {
                // Adding pi/2 makes 0 point straight up from the center, because screen y grows
                // downward; for example, a touch directly right of center gives pi/2.
                double angle = Math.atan2(dy, dx) + (Math.PI / 2);
                double totalRotation;
                // Unwrap the jump across the -pi/pi boundary
                if (angle - this.startAngle < -5.0D) {
                    totalRotation = angle - this.startAngle + (Math.PI * 2);
                } else if (angle - this.startAngle > 5.0D) {
                    totalRotation = angle - this.startAngle - (Math.PI * 2);
                } else {
                    totalRotation = angle - this.startAngle;
                }

                // Converts radians to degrees; for example, 0.02 rad becomes about 1.15 degrees.
                float rot = (float) (totalRotation * (double) 360 / (Math.PI * 2));
                switch (event.getAction()) {
                    // On a down event the step is computed against the previous gesture's angle
                    // but is not applied; only startAngle is refreshed.
                    case 0:
                        this.wheelView.wheelForegroundImage
                                .animate()
                                .withStartAction(new ShowWheelForegroundRunnable(this.wheelView))
                                .setDuration(300L)
                                .alpha(1.0F)
                                .start();
                        break;
                    // Action 2 is ACTION_MOVE. Both images turn by the same step, which keeps them
                    // aligned, and the listener gets the step in degrees.
                    case 2:
                        View image = this.wheelView.wheelBackgroundImage;
                        image.setRotation(image.getRotation() + rot);
                        image = this.wheelView.wheelForegroundImage;
                        image.setRotation(image.getRotation() + rot);
                        BeatWheelView.WheelListener rotationListener = this.wheelView.listener;
                        if (rotationListener != null) {
                            rotationListener.onRotationChanged(rot);
                        }
                        break;
                    // Every other action, including ACTION_UP and ACTION_CANCEL, calls the
                    // listener's onDragStarted and fades the foreground out, running
                    // HideWheelForegroundRunnable when the fade ends.
                    default:
                        BeatWheelView.WheelListener dragListener = this.wheelView.listener;
                        if (dragListener != null) {
                            dragListener.onDragStarted();
                        }
                        this.wheelView.wheelForegroundImage
                                .animate()
                                .withEndAction(new HideWheelForegroundRunnable(this.wheelView))
                                .setDuration(300L)
                                .alpha(0.0F)
                                .start();
                        break;
                }

                // Saved for every accepted event, so the next step is measured from here.
                this.startAngle = angle;
                // Returning true claims the gesture, so the following moves and the final up
                // arrive here.
                return true;
            }
        }
    }
}
