/*
 * Stores the given view in the field for its type. A TransientVideoView also gets a dimensions
 * listener, and a view of any other type is ignored.
 */
package com.ralvalor.android.sdk.dynamic_screen.internal.view_video_reader;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

/**
 * Holds the view a video reader plays into: a {@link TransientVideoView} or a {@link VideoView}.
 */
public final class VideoViewHolder<V extends View> {

    public VideoView videoView;
    public TransientVideoView transientVideoView;
    public MediaPlayer mediaPlayer;
    public VideoDimensionsObserver.Listener dimensionsObserver;

    public void setVideoView(V view) {
        if (view instanceof TransientVideoView) {
            transientVideoView = (TransientVideoView) view;
            // The lambda reads dimensionsObserver only when the size changes, so that listener can
            // be set before or after setVideoView; while it is null the event is dropped.
            transientVideoView.setDimensionsListener(observer -> {
                if (dimensionsObserver != null) {
                    dimensionsObserver.onVideoDimensChanged(observer);
                }
            });
        } else if (view instanceof VideoView) {
            videoView = (VideoView) view;
        }
    }
}
