/*
 * Builds the metronome's circular control from an inflated layout and forwards state changes to
 * its parts. The outer frame swaps its background and play/pause images for the playing state,
 * passes the tick count and current tick to the nested indicator layer, and hands itself to
 * separate click and touch listener objects. The indicator layer draws a dashed circle with one
 * dash per tick. It rebuilds the circle path when the size changes and rebuilds the dash pattern
 * when the size or the count changes. It then draws over the current tick's dash with a colored
 * glow and a white core.
 */
package com.ralvalor.android.metronome.metronome_feature.internal;

import metronome.Tick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;


import app.metronome.prefs.BeatWheelClickListener;
import app.metronome.prefs.PlayPauseTouchListener;
import app.metronome.prefs.WheelTouchListener;

import com.ralvalor.metronome.R;

/**
 * Circular beat wheel: a background image, a play/pause button, rotating background and
 * foreground images, and a ring of tick indicators drawn by {@link TickIndicatorLayerView}.
 */
public final class BeatWheelView extends FrameLayout {
  public static final int DEFAULT_TICK_COLOR = Color.parseColor("#272727");
  public static final int RED_TICK_COLOR = Color.parseColor("#FB232B");
  public static final int CYAN_TICK_COLOR = Color.parseColor("#5FFEE9");
  public static final int TICK_HIGHLIGHT_COLOR = Color.parseColor("#EEFFFFFF");
  public TickIndicatorLayerView tickIndicatorLayerView;
  public ImageView backgroundImageView;
  public ImageView playPauseButton;
  public ImageView wheelBackgroundImage;
  public ImageView wheelForegroundImage;

  public WheelListener listener;

  /**
   * Radii proportional to the view width, set in onSizeChanged; both stay 0 until the first
   * layout. For a width of 1000 px they are 190 and 340.
   */
  public float innerRadius;
  public float outerRadius;
  public static final Companion Companion = new Companion();

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    innerRadius = 0.19F * (float) w;
    outerRadius = 0.34F * (float) w;
  }

  public final void setNbTickIndicators(int nbTickIndicators) {
    tickIndicatorLayerView.setNbTickIndicators(nbTickIndicators);
  }

  public final void setHighlightedTick(Tick tick) {
    tickIndicatorLayerView.setHighlightedTick(tick);
  }

  /**
   * Both images switch together: the on background goes with the pause icon, and the off
   * background goes with the play icon.
   */
  public final void setPlayingState(boolean isPlaying) {
    ImageView backgroundView;
    int drawableRes;
    int playPauseRes;
    if (isPlaying) {
      backgroundView = this.backgroundImageView;
      drawableRes = R.drawable.metronome_feature_roulette_bg_on;
      backgroundView.setImageResource(drawableRes);

      backgroundView = this.playPauseButton;
      playPauseRes = R.drawable.metronome_feature_pause_btn;
      backgroundView.setImageResource(playPauseRes);
    }
    else {
      backgroundView = this.backgroundImageView;
      drawableRes = R.drawable.metronome_feature_roulette_bg_off;
      backgroundView.setImageResource(drawableRes);

      backgroundView = this.playPauseButton;
      playPauseRes = R.drawable.metronome_feature_play_btn;
      backgroundView.setImageResource(playPauseRes);
    }
  }

  public final void setListener(BeatWheelView.WheelListener listener) {
    this.listener = listener;
  }

  public BeatWheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater = LayoutInflater.from(context);
    // Passing this as root with attach set to true makes the layout's views children of this frame
    // and returns the frame itself, so the lookups below search those children.
    View view = inflater.inflate(R.layout.metronome_feature_beat_wheel_view, this, true);

    View xml = view.findViewById(R.id.metronome_feature_beat_wheel_view_tick_indicator_layer);
    tickIndicatorLayerView = (TickIndicatorLayerView) xml;

    xml = view.findViewById(R.id.metronome_feature_beat_wheel_view_background);
    backgroundImageView = (ImageView) xml;

    xml = view.findViewById(R.id.metronome_feature_beat_wheel_view_play_pause_button);
    playPauseButton = (ImageView) xml;

    xml = view.findViewById(R.id.metronome_feature_beat_wheel_view_rotating_background_image);
    wheelBackgroundImage = (ImageView) xml;

    xml = view.findViewById(R.id.metronome_feature_beat_wheel_view_rotating_foreground_image);
    wheelForegroundImage = (ImageView) xml;

    // The same button gets both a click listener and a touch listener, and each listener object
    // receives this view.
    playPauseButton.setOnClickListener(new BeatWheelClickListener(this));
    playPauseButton.setOnTouchListener(new PlayPauseTouchListener(this));

    xml = view.findViewById(R.id.metronome_feature_beat_wheel_view_rotating_container);
    xml.setOnTouchListener(new WheelTouchListener(this));
  }

  /**
   * Callbacks stored in listener; nothing in this class calls them itself.
   */
  public interface WheelListener {
    void onDragStarted();

    void onRotationChanged(float rotation);

    void onDragEnded();
  }

  /** Draws the dashed ring of tick indicators and makes the highlighted tick glow. */
  public static final class TickIndicatorLayerView extends View {
    public int nbTickIndicators;
    public float tickRadius;
    /**
     * Full circle path, rebuilt in onSizeChanged and empty until then.
     */
    public Path arcPath;
    /**
     * Measures arcPath so that one tick's arc can be cut out of it; it stays null until the first
     * size change with new dimensions.
     */
    public PathMeasure backgroundPathMeasure;
    /**
     * Tick whose dash is drawn highlighted; null means no highlight.
     */
    public Tick highlightedTick;
    /**
     * Reused buffer for the highlighted segment, reset on each draw.
     */
    public Path highlightPath;
    public Paint paint;
    public final float strokeWidth;

    /**
     * The dash pattern is recomputed before invalidating so the next draw shows the new count.
     */
    public final void setNbTickIndicators(int nbTickIndicators) {
      this.nbTickIndicators = nbTickIndicators;
      this.updateDashEffect();
      this.invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      if (w != oldw || h != oldh) {
        int width = w;

        float centerX = (float) w / 2.0F;
        float centerY = (float) h / 2.0F;
        // The radius is half the width less half the stroke, so the stroke's outer edge touches
        // the view edge. A width of 300 with stroke 20 gives radius 140, reaching 150 from the
        // center. Height is not used.
        this.tickRadius = (float) width - getResources().getDimension(R.dimen.metronome_feature_beat_wheel_tick_stroke_width);
        this.tickRadius /= 2f;

        RectF backgroundPathRect =
            new RectF(centerX - this.tickRadius,
                centerY - this.tickRadius,
                centerX + this.tickRadius,
                centerY +
                    this.tickRadius);
        this.arcPath.reset();
        // The arc starts at 0 degrees, the 3 o'clock position; onDraw rotates the canvas so that
        // it starts at 12 o'clock.
        this.arcPath.addArc(backgroundPathRect, 0.0F, 360.0F);
        this.backgroundPathMeasure = new PathMeasure(this.arcPath, false);
        // The pattern depends on tickRadius, so it must be rebuilt after the radius changes.
        this.updateDashEffect();
      }

    }

    // Splits the circumference into one dash per tick, separated by a fixed gap.
    public final void updateDashEffect() {
      float length = (float) (this.tickRadius * 2 * Math.PI);
      // Round caps extend each dash by half the stroke at both ends, so a gap of strokeWidth plus
      // 4 dp (unit 1) leaves 4 dp visible. A single tick gets no gap and becomes a full ring.
      float gap =
          this.nbTickIndicators == 1 ?
              0F :
              this.strokeWidth +
                  TypedValue.applyDimension(1, 4F,
                      getResources().getDisplayMetrics());
      // Example: radius 140 gives a length of about 879.6. With 4 ticks, stroke 20 and 4 dp = 8
      // px, the gap is 28 and each dash is (879.6 - 112) / 4, about 191.9.
      float dash = (length - (float) this.nbTickIndicators * gap) /
          (float) this.nbTickIndicators;
      // The phase dash + gap/2 starts the pattern halfway through a gap. Dash i is therefore
      // centered in the slice from i/n to (i+1)/n of the circumference, which is the slice that
      // onDraw highlights.
      DashPathEffect dashPathEffect =
          new DashPathEffect(new float[]{dash, gap}, dash + gap / 2.0F);
      this.paint.setPathEffect(dashPathEffect);
    }

    @Override
    public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (canvas != null) {
        canvas.save();
        // Rotating -90 degrees about the center moves the arc's start to the top, so tick 0 begins
        // at 12 o'clock.
        canvas.rotate(-90F, (float) canvas.getWidth() / 2.0F,
            (float) canvas.getHeight() / 2.0F);
        canvas.drawPath(this.arcPath, this.paint);
        Tick tick = this.highlightedTick;
        if (tick != null) {
          Tick highlightedTick = this.highlightedTick;
          // Indices at or beyond the current count, for example after the count was lowered, are
          // not drawn.
          if (highlightedTick.index < this.nbTickIndicators) {
            float length =
                this.backgroundPathMeasure
                    .getLength();
            // Each tick owns an equal share of the path: with 4 ticks and a length of 880, tick 1
            // spans 220 to 440.
            float start = (float) highlightedTick.index /
                (float) this.nbTickIndicators * length;
            float end = (float) (highlightedTick.index + 1) /
                (float) this.nbTickIndicators * length;
            this.highlightPath.reset();
            // The paint still carries the dash effect, and the segment starts at a slice boundary,
            // so only this tick's dash is redrawn, exactly over the background dash.
            this.backgroundPathMeasure
                .getSegment(start, end, this.highlightPath, true);
            // An empty relative move leaves the shape unchanged. The extra operation lets segment
            // paths render on hardware-accelerated canvases of older Android releases.
            this.highlightPath.rMoveTo(0.0F, 0.0F);

            int color = 0;

            // beatType 2 maps to case 1 and is drawn red; every other type, including 1, is cyan.
            switch (tick.beatType - 1) {
              case 1:
                color = RED_TICK_COLOR;
                break;
              default:
                color = CYAN_TICK_COLOR;
                break;
            }

            // The first pass draws the full-width dash in the beat color with a 40 px glow; the
            // second draws a white core at 39% of the stroke with a 20 px white glow.
            this.paint.setColor(color);
            this.paint.setShadowLayer(40F, 0.0F, 0.0F, color);
            canvas.drawPath(this.highlightPath, this.paint);
            this.paint.setColor(TICK_HIGHLIGHT_COLOR);
            this.paint.setShadowLayer(20F, 0.0F, 0.0F, -1);
            this.paint.setStrokeWidth(this.strokeWidth * 0.39F);
            canvas.drawPath(this.highlightPath, this.paint);
            // The paint is shared with the background ring, so its shadow, width and color are
            // restored for the next frame.
            this.paint.clearShadowLayer();
            this.paint.setStrokeWidth(this.strokeWidth);
            this.paint.setColor(DEFAULT_TICK_COLOR);
          }
        }

        canvas.restore();
      }
    }

    // A tick of beat type 3 leaves the current highlight unchanged.
    public final void setHighlightedTick(Tick tick) {
      // A null tick counts as type 0, so passing null clears the highlight.
      int type = tick != null ? tick.beatType : 0;

      if (type == 3)
        return;

      this.highlightedTick = tick;
      this.invalidate();
    }

    public TickIndicatorLayerView(Context context,
                                  AttributeSet attrs) {
      super(context, attrs);
      // Four ticks until setNbTickIndicators is called. No dash effect is set until the first size
      // change or count change.
      this.nbTickIndicators = 4;
      this.paint = new Paint();
      this.strokeWidth =
          this.getResources().getDimension(R.dimen.metronome_feature_beat_wheel_tick_stroke_width);
      this.paint.setColor(DEFAULT_TICK_COLOR);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeCap(Paint.Cap.ROUND);
      this.paint.setStrokeWidth(this.strokeWidth);
      this.paint.setAntiAlias(true);
      this.paint.setAlpha(255);
      this.arcPath = new Path();
      this.highlightPath = new Path();
    }
  }

  public static final class Companion {
  }
}
