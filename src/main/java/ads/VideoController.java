/*
 * Declares the binder-facing video controls an ad exposes: play, pause, stop and mute, plus
 * queries for playback state, position, duration and aspect ratio.
 */
package ads;

import android.os.IInterface;

public interface VideoController extends IInterface {
    float getAspectRatio();

    VideoCallbacks getCallbacks();

    float getCurrentTime();

    float getDuration();

    boolean isCustomControlsEnabled();

    boolean isMuted();

    boolean isPlaying();

    void pause();

    void play();

    int getPlaybackState();

    void setCallbacks(VideoCallbacks callbacks);

    void setMuted(boolean z);

    void stop();
}
