/*
 * Plays one video on this TextureView's surface through a MediaPlayer. The player is created only
 * once both a path and a surface exist; setVideoPath and onSurfaceTextureAvailable each call
 * openVideo, so whichever comes second opens it. start() and pause() record the wish to play, so a
 * start before preparation takes effect in the prepared callback. Destroying the texture releases
 * the player and the surface, and a new texture reopens the same path. Listeners are read at
 * callback time, so they may be set before or after the video opens.
 */
package com.ralvalor.android.sdk.dynamic_screen.internal.view_video_reader;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays one video on a texture, so it can be moved and faded with its page; the player lives while
 * the texture is available.
 */
public class TransientVideoView extends TextureView implements TextureView.SurfaceTextureListener, VideoDimensionsObserver {

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    private boolean looping;
    /**
     * The caller's last request; it is kept across reopening so that a new player resumes playing.
     */
    private boolean playing;
    /**
     * True only after the current player's prepared callback; MediaPlayer.start before that point
     * is an illegal state.
     */
    private boolean prepared;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private VideoDimensionsObserver.Listener dimensionsListener;

    public TransientVideoView(Context context) {
        this(context, null);
    }

    public TransientVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        videoPath = path;
        openVideo();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        // Applied now to an open player, and again to each new one in openVideo.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    void setDimensionsListener(VideoDimensionsObserver.Listener listener) {
        dimensionsListener = listener;
    }

    public void start() {
        playing = true;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        playing = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public int getVideoWidth() {
        // Returns 0 while no player exists, e.g. before the surface is ready or after the texture
        // is destroyed.
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
    }

    private void openVideo() {
        if (videoPath == null || surface == null) {
            return;
        }
        // Any previous player is released first, so a second setVideoPath replaces the video
        // instead of running two players.
        release();
        mediaPlayer = new MediaPlayer();
        prepared = false;
        mediaPlayer.setSurface(surface);
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(player -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(player);
            }
            // Starting happens here when start() came before preparation finished.
            if (playing) {
                player.start();
            }
        });
        // With no caller listener the lambda returns false. MediaPlayer then treats the error as
        // unhandled and calls the completion listener.
        mediaPlayer.setOnErrorListener((player, what, extra) ->
                onErrorListener != null && onErrorListener.onError(player, what, extra));
        mediaPlayer.setOnCompletionListener(player -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((player, width, height) -> {
            if (dimensionsListener != null) {
                dimensionsListener.onVideoDimensChanged(this);
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(videoPath));
            // prepareAsync returns at once; the prepared or error listener reports the outcome
            // later.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            Log.e("SolleVik", "Cannot open video " + videoPath, e);
            // A failed setDataSource is reported through the same error listener with
            // MEDIA_ERROR_UNKNOWN and extra 0. The player stays unprepared, so start() does not
            // start it.
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        surface.release();
        surface = null;
        // Returning true lets TextureView release the SurfaceTexture itself, since nothing renders
        // to it after this.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
