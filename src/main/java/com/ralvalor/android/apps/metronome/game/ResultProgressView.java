/*
 * Draws a dashed ring with a horizontal color gradient, filled clockwise from the top in
 * proportion to a progress value. onSizeChanged builds a circle path that fits the view, plus its
 * PathMeasure, gradient shader and dash effect. updateProgressPath cuts the first
 * progress-fraction of that circle into progressPath, which onDraw strokes. setProgress stores a
 * new value, rebuilds the segment and requests a redraw.
 */
package com.ralvalor.android.apps.metronome.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ralvalor.metronome.R;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ResultProgressView extends View {
    public Path circlePath = new Path();
    public Path progressPath = new Path();
    public Paint paint = new Paint();
    public PathMeasure pathMeasure = new PathMeasure();
    public float radius;
    /**
     * This default fill is what shows until setProgress is called.
     */
    public float progress = 0.75F;

    public ResultProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setStrokeWidth(this.getResources().getDimension(R.dimen.result_progress_view_stoke_width));
        this.paint.setAntiAlias(true);
        this.paint.setAlpha(255);
    }

    public final void onSizeChanged(int width, int height, int n3, int n4) {
        super.onSizeChanged(width, height, n3, n4);
        // When the size has not changed, the path, shader and dash effect built for it are kept.
        if (width == n3 && height == n4) {
            return;
        }
        float f = (float)width / 2.0f;
        float f2 = (float)height / 2.0f;
        // The radius is inset by half the stroke width so the stroke stays inside the view: width
        // 200 with stroke 10 gives radius 95.
        this.radius = ((float)width - this.getResources().getDimension(R.dimen.result_progress_view_stoke_width)) / 2.0f;
        RectF rectF = new RectF(f - this.radius, f2 - this.radius, f + this.radius, f2 + this.radius);
        this.circlePath.reset();
        // The arc sweeps 359 degrees clockwise from the 3 o'clock position.
        this.circlePath.addArc(rectF, 0.0f, 359.0f);
        this.pathMeasure = new PathMeasure(this.circlePath, false);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;

        LinearGradient linearGradient = new LinearGradient(0.0f, f2, (float) width,
                f2,
                ResourcesCompat.getColor(this.getResources(), R.color.result_progress_view_linear_gradient_start, null),
                ResourcesCompat.getColor(this.getResources(), R.color.result_progress_view_linear_gradient_end, null),
                tileMode);

        this.paint.setShader(linearGradient);
        float f3 = this.getResources().getDimension(R.dimen.result_progress_view_gap_length);
        float f4 = this.getResources().getDimension(R.dimen.result_progress_view_segment_length);
        // The phase shifts where the dash pattern starts: a segment of 8 with a gap of 4 gives a
        // phase of 10.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{f4, f3}, f4 + f3 / 2.0f);
        this.paint.setPathEffect(dashPathEffect);
        this.updateProgressPath();
    }

    public final void updateProgressPath() {
        // A circle 600 long at progress 0.5 gives a segment from 0 to 300; the path stays empty
        // until onSizeChanged has given pathMeasure a circle.
        float progressInDistance = this.pathMeasure.getLength() * this.progress;
        this.progressPath.reset();
        this.pathMeasure.getSegment(0.0F, progressInDistance, this.progressPath, true);
        this.progressPath.rMoveTo(0.0F, 0.0F);
    }

    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        canvas.save();
        float measuredWidthFloat = (float)this.getMeasuredWidth() / 2.0f;
        float measuredHeightFloat = (float)this.getMeasuredHeight() / 2.0f;
        // Turning the canvas -90 degrees about the center moves the arc's start from 3 o'clock to
        // 12 o'clock.
        canvas.rotate(-90.0f, measuredWidthFloat, measuredHeightFloat);
        canvas.drawPath(this.progressPath, this.paint);
        canvas.restore();
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        this.updateProgressPath();
        this.invalidate();
    }
}
