package com.ralvalor.android.sdk.dynamic_screen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dynamic.screen.AppGraph;

import app.audio.AudioFocusManager;
import app.audio.AudioManagerHolder;

import com.bumptech.glide.Glide;
import com.ralvalor.android.sdk.dynamic_screen.internal.view_video_reader.TransientVideoView;
import com.ralvalor.android.sdk.dynamic_screen.internal.view_video_reader.VideoDimensionsObserver;
import com.ralvalor.android.sdk.dynamic_screen.internal.view_video_reader.VideoViewHolder;
import com.ralvalor.metronome.R;

import app.flow2.ImageCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.image.glide.GlideImageLoader;

import styles.ActionViewAttributes;

/**
 * Video player view.
 * <p>
 * Attribute : {@link #ds_videoReaderRatioWidth} to set the width ratio. Can be any
 * {@code float} value. Default to {@code 1}.
 * </p>
 * <p>
 * Attribute : {@link #ds_videoReaderRatioHeight} to set the height ratio. Can be any
 * {@code float} value. Default to {@code 1}.
 * </p>
 * <p>
 * Attribute : {@link #ds_videoReaderRatioWidthReference} to define which side
 * (width or height) should be used for ratio definition. Can be {@code true} or {@code false}.
 * Default to {@code true}.
 * </p>
 * <p>
 * Attribute : {@link #ds_videoReaderLooping} to define whether the video is played in loop. Can be
 * {@code true} or {@code false}. Default to {@code true}.
 * </p>
 * <p>
 * Attribute : {@link #ds_videoReaderSrcUri} to set the video uri.
 * </p>
 * <p>
 * Attribute : {@link #ds_videoReaderSrcId} to set the video resource id.
 * </p>
 * <p>
 * Attribute : {@link #ds_videoReaderSrcPlaceholder} to set the image that is displayed when video
 * is loading/preparing.
 * </p>
 */
@Keep
public class SolleVikVideoReaderView extends FrameLayout {

    /**
     * Names of the layout attributes listed in the class comment.
     */
    public static final String ds_videoReaderLooping = "ds_videoReaderLooping";
    public static final String ds_videoReaderRatioHeight = "ds_videoReaderRatioHeight";
    public static final String ds_videoReaderRatioWidth = "ds_videoReaderRatioWidth";
    public static final String ds_videoReaderRatioWidthReference = "ds_videoReaderRatioWidthReference";
    public static final String ds_videoReaderSrcId = "ds_videoReaderSrcId";
    public static final String ds_videoReaderSrcPlaceholder = "ds_videoReaderSrcPlaceholder";
    public static final String ds_videoReaderSrcUri = "ds_videoReaderSrcUri";

    /**
     * Listens to source preparation phases.
     */
    public interface PrepareListener {

        /**
         * Source will be prepared.
         */
        void onPrepare(@NonNull String source);

        /**
         * Source was successfully prepared.
         */
        void onPrepareSucceeded(@NonNull String source);

        /**
         * Failed to prepare source.
         */
        void onPrepareFailed(@NonNull String source);
    }

    /**
     * Default prepareListener, so that field is never null.
     */
    public static class NoOpPrepareListener implements PrepareListener {

        private NoOpPrepareListener() {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onPrepare(String source) {
            // No-Op
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onPrepareSucceeded(String source) {
            // No-Op
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onPrepareFailed(String source) {
            // No-Op
        }
    }

    public enum PreparationStatus {

        /**
         * Video has been set but it's not being prepared yet.
         */
        NOT_PREPARED,

        /**
         * Video is being prepared.
         */
        PREPARING,

        /**
         * Video has been successfully prepared.
         */
        PREPARED
    }

    /**
     * Internal static class to keep all attributes set on the
     * {@link SolleVikVideoReaderView} wrapper.
     */
    public static class Attributes {

        /**
         * Matches the -1 default used when resource ids are read from the layout, so an unset
         * placeholder hides the image.
         */
        private static final int UNDEFINED_SOURCE_ID = -1;

        /**
         * Video uri.
         */
        @Nullable
        public final String sourceUri;

        /**
         * Video resource id.
         */
        public final int sourceId;

        /**
         * Placeholder image resource id.
         */
        public final int sourcePlaceholderResId;

        /**
         * Width ratio.
         */
        public final float ratioWidth;

        /**
         * Height ratio.
         */
        public final float ratioHeight;

        /**
         * Whether the width is the ratio reference.
         */
        public final boolean ratioWidthReference;

        /**
         * Whether the video is on repeat.
         */
        public final boolean videoLooping;

        public Attributes(@Nullable String sourceUri,
                           int sourceId,
                           int sourcePlaceholderResId,
                           float ratioWidth,
                           float ratioHeight,
                           boolean ratioWidthReference,
                           boolean videoLooping) {
            this.sourceUri = sourceUri;
            this.sourceId = sourceId;
            this.sourcePlaceholderResId = sourcePlaceholderResId;
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
            this.ratioWidthReference = ratioWidthReference;
            this.videoLooping = videoLooping;
        }
    }

    /**
     * Attributes extracted from the layout.
     */
    private Attributes attributes;

    /**
     * Holds the computed layout dimensions of the video view.
     */
    private final PointF layoutParamsDimens = new PointF();

    /**
     * Contests for audio focus.
     */
    private final AudioFocusManager audioFocusManager = new AudioManagerHolder(getContext());

    /**
     * Handler acting as a holder for the current video view.
     */
    private final VideoViewHolder<View> videoViewHolder = new VideoViewHolder<>();

    /**
     * Called with the video src string when that video is being prepared or after being prepared.
     */
    private PrepareListener prepareListener;

    /**
     * List of listeners to handle when a video playback ends its playback.
     */
    private List<MediaPlayer.OnCompletionListener> onCompletionListeners;

    private ImageView placeholder;

    /**
     * Becomes PREPARING in prepare() and PREPARED in onPrepared. It goes back to NOT_PREPARED only
     * on an error during preparation. setSourceUri does not reset it.
     */
    private PreparationStatus preparationStatus = PreparationStatus.NOT_PREPARED;

    /**
     * {@code true} if the video should be started once it's prepared.
     */
    private boolean startWhenPrepared;

    /**
     * Video src that should be prepared or is being prepared at the moment.
     */
    private String sourceUri;

    /**
     * Video height ratio.
     */
    private float ratioHeight;

    /**
     * Video width ratio.
     */
    private float ratioWidth;


    /**
     * Video ratio reference.
     */
    private boolean ratioWidthReference;

    /**
     * Whether video ends playback by reaching its end or repeating itself.
     */
    private boolean videoLooping;

    public SolleVikVideoReaderView(Context context) {
        super(context);
        onCompletionListeners = new ArrayList<>();
        prepareListener = new NoOpPrepareListener();
        buildView(context, null, 0);
    }

    public SolleVikVideoReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCompletionListeners = new ArrayList<>();
        prepareListener = new NoOpPrepareListener();
        buildView(context, attrs, 0);
    }

    public SolleVikVideoReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCompletionListeners = new ArrayList<>();
        prepareListener = new NoOpPrepareListener();
        buildView(context, attrs, defStyleAttr);
    }

    private void buildView(Context context, AttributeSet attrs, int defStyleAttr) {
        // In edit mode nothing is inflated or read, so placeholder, attributes and the ratio
        // fields keep their default values.
        if (isInEditMode()) {
            return;
        }

        // Inflate first: the placeholder and video views are looked up in this layout.
        inflate(context, R.layout.view_dynamic_screen_video_reader, this);
        placeholder = findViewById(R.id.view_dynamic_screen_video_reader_placeholder);

        attributes = extractAttributes(context, attrs, defStyleAttr);

        String sourceUri = attributes.sourceUri;
        int sourceId = attributes.sourceId;
        if (sourceUri != null) {
            setSourceUri(sourceUri);
        }
        else if (sourceId != -1) {
            setSourceUri("android.resource://" +
                    context.getApplicationContext().getPackageName() + "/" + sourceId);
        }
        // -1, meaning no attribute was set, hides the placeholder.
        setSourcePlaceHolder(attributes.sourcePlaceholderResId);

        // Hands the inflated video view to the holder. From here on, playback calls go through the
        // holder.
        setupContentView();
    }

    private Attributes extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, ActionViewAttributes.videoReaderStyleable, defStyleAttr, 0);

        // Indexes used: 0 looping, 1 ratio height, 2 ratio width, 3 width reference, 4 source id,
        // 5 placeholder, 6 source uri. This is the same order as the name constants above.
        String sourceUri =
                typedArray.getString(6);
        int sourceId =
                typedArray.getResourceId(4, -1);

        int sourcePlaceholderResId =
                typedArray.getResourceId(5, -1);

        // These assignments also set the fields read by onMeasure and prepare. The returned
        // Attributes is a snapshot that later setters do not change.
        ratioWidth =
                typedArray.getFloat(2, 1f);
        ratioHeight =
                typedArray.getFloat(1, 1f);
        ratioWidthReference =
                typedArray.getBoolean(3, true);
        videoLooping =
                typedArray.getBoolean(0, true);

        typedArray.recycle();

        return new Attributes(sourceUri,
                sourceId,
                sourcePlaceholderResId,
                ratioWidth,
                ratioHeight,
                ratioWidthReference,
                videoLooping);
    }

    private void setupContentView() {
        TransientVideoView videoView =
                (TransientVideoView) findViewById(R.id.view_dynamic_screen_video_reader_video);
        videoViewHolder.setVideoView(videoView);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the reference side is used; its measure mode is ignored and the other
        // side is derived from it. Example: width 1080 with ratios 16:9 gives (int) (1080 *
        // 0.5625) = 607.
        if (ratioWidthReference) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // With a zero ratioWidth the quotient is infinite or NaN before the int cast.
            int height = (int) (width * (ratioHeight / ratioWidth));

            // Create a MeasureSpec using width and height as the dimensions of this view, don't
            // allow size to change.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        else {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // With a zero ratioHeight the quotient is infinite or NaN before the int cast.
            int width = (int) (height * (ratioWidth / ratioHeight));

            // Create a MeasureSpec using width and height as the dimensions of this view, don't
            // allow size to change.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Update texture view according to the video's current dimensions.
     */
    private void updateTextureViewSize() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        View mainView = videoViewHolder.videoView;
        // The VideoView is preferred and the transient view is the fallback. With neither held
        // there is nothing to size.
        if (mainView == null) {
            mainView = videoViewHolder.transientVideoView;

            if (mainView == null) {
                return;
            }
        }

        int videoWidth = 0;
        // The video size comes from the MediaPlayer when one is held, otherwise from the transient
        // view. It stays 0 when neither is available.
        MediaPlayer mediaPlayer = videoViewHolder.mediaPlayer;
        if (mediaPlayer != null) {
            videoWidth = mediaPlayer.getVideoWidth();
        }
        else {
            TransientVideoView transientVideoView = videoViewHolder.transientVideoView;
            if (transientVideoView != null) {
                videoWidth = transientVideoView.getVideoWidth();
            }
        }

        int videoHeight = 0;
        mediaPlayer = videoViewHolder.mediaPlayer;
        if (mediaPlayer != null) {
            videoHeight = mediaPlayer.getVideoHeight();
        }
        else {
            TransientVideoView transientVideoView = videoViewHolder.transientVideoView;
            if (transientVideoView != null) {
                videoHeight = transientVideoView.getVideoHeight();
            }
        }

        // Any unknown or zero size collapses the video view to 0x0 until dimensions are reported.
        boolean changedLayoutParams = viewWidth <= 0 || viewHeight <= 0
                || videoWidth <= 0 || videoHeight <= 0;
        if (changedLayoutParams) {
            layoutParamsDimens.x = 0f;
            layoutParamsDimens.y = 0f;
        }
        else {
            // Adjust view to video size.
            float wRatio = viewWidth / (float) videoWidth;
            float hRatio = viewHeight / (float) videoHeight;
            if (wRatio != 1f || hRatio != 1f) {
                float x;
                float y;
                // When both sides have the same ratio, the video view takes exactly the view's
                // size.
                if (wRatio == hRatio) {
                    x = viewWidth;
                    y = viewHeight;
                }
                else {
                    // The video height is scaled by the width ratio. If it comes out shorter than
                    // the view, the height is pinned to the view and the width becomes viewWidth *
                    // hRatio. Example: a 1080x1920 view with 1920x1080 video gives 607.5 < 1920,
                    // so 1920x1920. Otherwise the width is kept: a 1080x500 view gives 1080x607.
                    y = videoHeight * wRatio;
                    if (y < viewHeight) {
                        x = viewWidth * hRatio;
                        y = viewHeight;
                    }
                    else {
                        x = viewWidth;
                    }
                }

                layoutParamsDimens.x = x;
                layoutParamsDimens.y = y;
            }
            else {
                layoutParamsDimens.x = viewWidth;
                layoutParamsDimens.y = viewHeight;
            }
        }

        // Float sizes are truncated to whole pixels. The PointF keeps the last size applied.
        mainView.setLayoutParams(new LayoutParams((int) layoutParamsDimens.x, (int) layoutParamsDimens.y));
    }

    /**
     * Adds a listener to handle when a video playback ends its playback.
     *
     * @param onCompletionListener listener to be added, can not be null.
     */
    public void addOnCompletionListener(@NonNull MediaPlayer.OnCompletionListener onCompletionListener) {
        Objects.requireNonNull(onCompletionListener, "Object can not be null");
        // Duplicates are ignored, so each listener is called at most once per completion.
        if (onCompletionListeners.contains(onCompletionListener)) {
            return;
        }

        onCompletionListeners.add(onCompletionListener);
    }

    /**
     * Removes a listener to handle when a video playback ends its playback.
     *
     * @param onCompletionListener listener to be removed.
     */
    public void removeOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        // Removing an unknown or null listener does nothing.
        onCompletionListeners.remove(onCompletionListener);
    }

    /**
     * Sets a listener that will be called with the video src string when that video is
     * being prepared or after being prepared.
     *
     * @param prepareListener listener that will be called with the video src string when that
     *                        video is being prepared or after being prepared.
     */
    public void setPrepareListener(PrepareListener prepareListener) {
        // Passing null restores the no-op listener, so callbacks never need a null check.
        this.prepareListener = prepareListener != null ? prepareListener : new NoOpPrepareListener();
    }

    /**
     * Sets the ratio height.
     *
     * @param ratioHeight ratio height.
     */
    public void setRatioHeight(float ratioHeight) {
        // No relayout is requested here; the new ratio takes effect at the next measure pass. The
        // same holds for the two setters below.
        this.ratioHeight = ratioHeight;
    }

    /**
     * Sets the ratio width.
     *
     * @param ratioWidth ratio width.
     */
    public void setRatioWidth(float ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    /**
     * Sets whether the width is the ratio reference.
     *
     * @param ratioWidthReference {@code true} if the width is the ratio reference.
     */
    public void setRatioWidthReference(boolean ratioWidthReference) {
        this.ratioWidthReference = ratioWidthReference;
    }

    /**
     * Sets the placeholder image resource id.
     *
     * @param sourcePlaceholderResId placeholder image resource id. Can be
     *                               {@link Attributes#UNDEFINED_SOURCE_ID} to hide any
     *                               placeholder image.
     */
    public void setSourcePlaceHolder(int sourcePlaceholderResId) {
        // -1 hides the placeholder. Any other id shows it and loads that resource.
        if(sourcePlaceholderResId != Attributes.UNDEFINED_SOURCE_ID) {
            this.placeholder.setVisibility(View.VISIBLE);

            if (isInEditMode()) {
                this.placeholder.setImageResource(sourcePlaceholderResId);
            }
            else {
                ImageCallbacks imageLoader = AppGraph.getSettings();
                ImageView placeholder = this.placeholder;
                // The loader must be a GlideImageLoader; any other type fails this cast.
                Objects.requireNonNull((GlideImageLoader) imageLoader);
                // Glide keys a resource by the app version and the night mode, as the resource
                // may differ between versions and between day and night.
                Glide.with(placeholder).asDrawable().load(sourcePlaceholderResId).into(placeholder);
            }
        }
        else {
            this.placeholder.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the placeholder drawable.
     *
     * @param sourcePlaceholderDrawable placeholder drawable. Can be {@code null} to hide
     *                                  any placeholder image.
     */
    public void setSourcePlaceHolder(@Nullable Drawable sourcePlaceholderDrawable) {
        if(sourcePlaceholderDrawable != null) {
            placeholder.setVisibility(View.VISIBLE);

            if (isInEditMode()) {
                placeholder.setImageDrawable(sourcePlaceholderDrawable);
            }
            else {
                Objects.requireNonNull(AppGraph.getSettings());
            }
        }
        else {
            Objects.requireNonNull(AppGraph.getSettings());
            placeholder.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the source uri string.
     *
     * @param sourceUri source uri string. Can not be null.
     */
    public void setSourceUri(@NonNull String sourceUri) {
        // Only stores the uri. prepare() must be called to load it, and the preparation status is
        // not reset.
        this.sourceUri = sourceUri;
    }

    /**
     * Sets whether the video is played in loop.
     *
     * @param videoLooping {@code true} if the video is played in loop.
     */
    public void setVideoLooping(boolean videoLooping) {
        this.videoLooping = videoLooping;

        // Before preparation only the field changes; onPrepared then applies it to the player.
        if (preparationStatus == PreparationStatus.PREPARED) {
            MediaPlayer mediaPlayer = videoViewHolder.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(videoLooping);
            }
            else {
                TransientVideoView transientVideoView = videoViewHolder.transientVideoView;
                if (transientVideoView != null) {
                    transientVideoView.setLooping(videoLooping);
                }
            }
        }
    }

    /**
     * Starts video playback if {@link #prepare()} was previously called and the
     * video has been successfully prepared, otherwise starts it once it is prepared.
     */
    public void startVideo() {
        // Before PREPARED this only records the request, and onPrepared calls back into this
        // method.
        if (preparationStatus != PreparationStatus.PREPARED) {
            startWhenPrepared = true;
            return;
        }
        // Clears the pending request, then takes transient audio focus. The listener is null, so
        // later focus changes are not observed.
        startWhenPrepared = false;

        ((AudioManagerHolder) audioFocusManager).audioManager.requestAudioFocus(null,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        VideoView videoView = videoViewHolder.videoView;
        // The VideoView is used only while no transient view is held, and the transient view only
        // while no VideoView is. With both set, no call is made. pauseVideo() and prepare() follow
        // the same rule.
        if (videoView != null && videoViewHolder.transientVideoView == null) {
            videoView.start();
        }
        else {
            if (videoView == null) {
                TransientVideoView transientVideoView = videoViewHolder.transientVideoView;
                if (transientVideoView != null) {
                    transientVideoView.start();
                }
            }
        }

        // The placeholder is hidden even when neither view is held.
        placeholder.setVisibility(View.GONE);
    }

    /**
     * Pauses the video so it can be resumed later whenever {@link #startVideo()} is called.
     */
    public void pauseVideo() {
        // Also cancels a start that was requested before preparation finished.
        startWhenPrepared = false;

        VideoView videoView = videoViewHolder.videoView;
        if (videoView != null && videoViewHolder.transientVideoView == null) {
            videoView.pause();
        }
        else {
            if (videoView == null) {
                TransientVideoView transientVideoView = videoViewHolder.transientVideoView;
                if (transientVideoView != null) {
                    transientVideoView.pause();
                }
            }
        }

        ((AudioManagerHolder) audioFocusManager).audioManager.abandonAudioFocus(null);
    }

    /**
     * Prepares the video so it can be started later whenever {@link #startWhenPrepared} is
     * true or {@link #startVideo()} is called.
     */
    public void prepare() {
        String uri = sourceUri;
        // Without a uri nothing happens and the status keeps its current value.
        if (uri == null) {
            return;
        }
        // Set before the path is handed over, so an error while loading counts as a preparation
        // failure.
        preparationStatus = PreparationStatus.PREPARING;

        prepareListener.onPrepare(uri);

        VideoView videoView = videoViewHolder.videoView;
        if (videoView != null && videoViewHolder.transientVideoView == null) {
            videoView.setVideoPath(uri);
        }
        else {
            if (videoView == null) {
                TransientVideoView transientVideoView = videoViewHolder.transientVideoView;
                if (transientVideoView != null) {
                    transientVideoView.setVideoPath(uri);
                }
            }
        }

        // uri is captured, so these callbacks report the uri of this prepare() call. Each call
        // sets new listeners on the view.
        MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                preparationStatus = PreparationStatus.PREPARED;
                prepareListener.onPrepareSucceeded(uri);

                // Applies the looping flag, including any value set before preparation finished.
                mediaPlayer.setLooping(videoLooping);
                if (startWhenPrepared) {
                    startVideo();
                }
            }
        };
        videoView = videoViewHolder.videoView;
        if (videoView != null && videoViewHolder.transientVideoView == null) {
            videoView.setOnPreparedListener(onPreparedListener);
        }
        else {
            if (videoView == null) {
                TransientVideoView transientVideoView = videoViewHolder.transientVideoView;
                if (transientVideoView != null) {
                    transientVideoView.setOnPreparedListener(onPreparedListener);
                }
            }
        }

        MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Only an error during preparation resets the status and reports failure. A later
                // error leaves the status PREPARED.
                if(preparationStatus == PreparationStatus.PREPARING) {
                    preparationStatus = PreparationStatus.NOT_PREPARED;
                    prepareListener.onPrepareFailed(uri);
                }
                ((AudioManagerHolder) audioFocusManager).audioManager.abandonAudioFocus(null);
                // Returning true marks the error as handled, so the completion listeners are not
                // called for it.
                return true;
            }
        };
        videoView = videoViewHolder.videoView;
        if (videoView != null && videoViewHolder.transientVideoView == null) {
            videoView.setOnErrorListener(onErrorListener);
        }
        else {
            if (videoView == null) {
                TransientVideoView transientVideoView = videoViewHolder.transientVideoView;
                if (transientVideoView != null) {
                    transientVideoView.setOnErrorListener(onErrorListener);
                }
            }
        }

        // The video view is resized whenever the observed video dimensions change.
        videoViewHolder.dimensionsObserver = new VideoDimensionsObserver.Listener() {
            @Override
            public void onVideoDimensChanged(@NonNull VideoDimensionsObserver videoDimensionsObserver) {
                updateTextureViewSize();
            }
        };

        MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The live list is iterated, so listeners added after prepare() are called too.
                // Adding or removing listeners from inside onCompletion throws
                // ConcurrentModificationException.
                for (MediaPlayer.OnCompletionListener listener : onCompletionListeners) {
                    listener.onCompletion(mediaPlayer);
                }
            }
        };
        videoView = videoViewHolder.videoView;
        if (videoView != null && videoViewHolder.transientVideoView == null) {
            videoView.setOnCompletionListener(onCompletionListener);
        }
        else {
            if (videoView == null) {
                TransientVideoView transientVideoView = videoViewHolder.transientVideoView;
                if (transientVideoView != null) {
                    transientVideoView.setOnCompletionListener(onCompletionListener);
                }
            }
        }
    }
}
