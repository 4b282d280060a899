/*
 * Rounds the corners of a FrameLayout, fills it and strokes its edge, and clips both itself and
 * its children to the rounded shape. Radii come either from one all-corners value or from four
 * per-corner values, and createRadii picks between them for the GradientDrawable background and
 * two clip paths. draw clips the whole view, background included, to the outer rounded rectangle.
 * dispatchDraw clips children to a rectangle inset by the stroke width, so they stay inside the
 * stroke. The paths depend on size, so onSizeChanged rebuilds them, and each setter replaces the
 * background, rebuilds the paths and invalidates.
 */
package com.ralvalor.android.sdk.dynamic_screen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import res.ActionViewAttributes;

@SuppressLint("AppCompatCustomView")@Keep
public class SolleVikCornerFrameLayout extends FrameLayout {

    private static final int DEFAULT_CORNER = 0;
    private static final int DEFAULT_STROKE_SIZE = 0;

    public static final String ds_cornerFrameLayoutBackgroundColor = "ds_cornerFrameLayoutBackgroundColor";
    public static final String ds_cornerFrameLayoutTopLeft = "ds_cornerFrameLayoutTopLeft";
    public static final String ds_cornerFrameLayoutTopRight = "ds_cornerFrameLayoutTopRight";
    public static final String ds_cornerFrameLayoutBottomLeft = "ds_cornerFrameLayoutBottomLeft";
    public static final String ds_cornerFrameLayoutBottomRight = "ds_cornerFrameLayoutBottomRight";
    public static final String ds_cornerFrameLayoutAll = "ds_cornerFrameLayoutAll";
    public static final String ds_cornerFrameLayoutStrokeColor = "ds_cornerFrameLayoutStrokeColor";
    public static final String ds_cornerFrameLayoutStrokeWidth = "ds_cornerFrameLayoutStrokeWidth";

    //==============================================================================================
    // Internal vars
    //==============================================================================================

    private int backgroundColor;
    /**
     * Corner radii in pixels, as getDimension converts them.
     */
    private float topLeftCorner;
    private float topRightCorner;
    private float bottomRightCorner;
    private float bottomLeftCorner;
    // Float.MIN_VALUE means "not set": the specific corners are used instead.
    private float allCorner = Float.MIN_VALUE;

    /**
     * The stroke width also sets how far dispatchDraw's clip is inset from each edge.
     */
    private int strokeColor;
    private float strokeWidth;

    //==============================================================================================
    // Utils View
    //==============================================================================================

    private final RectF sizeRectF = new RectF();
    /**
     * pathDraw is the outer rounded rectangle used by draw, and pathDrawDispatch is the same shape
     * shrunk by the stroke width for the children.
     */
    private final Path pathDraw = new Path();
    private final Path pathDrawDispatch = new Path();

    public SolleVikCornerFrameLayout(Context context) {
        super(context);
        // DEFAULT_CORNER doubles as the default color, and 0 as an ARGB int is fully transparent.
        // The defaults are therefore no fill, square corners and no stroke.
        backgroundColor = DEFAULT_CORNER;
        topLeftCorner = 0F;
        topRightCorner = 0F;
        bottomRightCorner = 0F;
        bottomLeftCorner = 0F;

        strokeColor = DEFAULT_CORNER;
        strokeWidth = DEFAULT_STROKE_SIZE;

        // Asks the platform to clip to the view's outline, which by default it derives from the
        // background set on the next line.
        setClipToOutline(true);
        setViewBackground();
    }

    public SolleVikCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundColor = DEFAULT_CORNER;
        topLeftCorner = 0F;
        topRightCorner = 0F;
        bottomRightCorner = 0F;
        bottomLeftCorner = 0F;

        strokeColor = DEFAULT_CORNER;
        strokeWidth = DEFAULT_STROKE_SIZE;

        extractAttribute(context, attrs);

        setClipToOutline(true);
        setViewBackground();
    }

    public SolleVikCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        backgroundColor = DEFAULT_CORNER;
        topLeftCorner = 0F;
        topRightCorner = 0F;
        bottomRightCorner = 0F;
        bottomLeftCorner = 0F;

        strokeColor = DEFAULT_CORNER;
        strokeWidth = DEFAULT_STROKE_SIZE;

        extractAttribute(context, attrs);

        setClipToOutline(true);
        setViewBackground();
    }

    /**
     * Returns the eight values GradientDrawable and Path expect: an x and y radius per corner, in
     * the order top-left, top-right, bottom-right, bottom-left. An allCorner of 12, for example,
     * yields 12 in all eight slots.
     */
    private float[] createRadii() {
        float topLeft = topLeftCorner;
        float topRight = topRightCorner;
        float bottomRight = bottomRightCorner;
        float bottomLeft = bottomLeftCorner;

        // Nothing sets allCorner back to Float.MIN_VALUE. Once the attribute or setCorner(int)
        // sets it, the per-corner setters change their fields without any visible effect.
        if (allCorner != Float.MIN_VALUE) {
            // NOTE: use all corner to define
            topLeft = allCorner;
            topRight = allCorner;
            bottomRight = allCorner;
            bottomLeft = allCorner;
        }

        return new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        };
    }

    private void extractAttribute(Context context, AttributeSet attrs) {
        TypedArray tArray = context.obtainStyledAttributes(attrs, ActionViewAttributes.cornerFrameLayout, 0, 0);

        try {
            // Indices follow the cornerFrameLayout attribute array. Colors fall back to the
            // current fields, corners to 0, and the all-corners value to Float.MIN_VALUE, so it
            // stays unset when absent.
            backgroundColor = tArray.getColor(1, backgroundColor);

            allCorner = tArray.getDimension(0, Float.MIN_VALUE);

            topLeftCorner = tArray.getDimension(6, 0F);
            topRightCorner = tArray.getDimension(7, 0F);
            bottomRightCorner = tArray.getDimension(3, 0F);
            bottomLeftCorner = tArray.getDimension(2, 0F);

            strokeColor = tArray.getColor(4, strokeColor);
            strokeWidth = tArray.getDimension(5, strokeWidth);
        } finally {
            tArray.recycle();
        }
    }

    private Drawable getCornerDrawable(int bgColor, int strokeColor, float strokeWidth) {
        float[] radii = createRadii();

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radii);
        // The stroke width is truncated for the drawable, so 2.7 px draws a 2 px stroke while the
        // child clip is still inset by 2.7.
        gradientDrawable.setStroke((int) strokeWidth, strokeColor);
        gradientDrawable.setColor(bgColor);

        return gradientDrawable;
    }

    private void resetPaths() {
        float[] radii = createRadii();

        pathDraw.reset();
        pathDraw.addRoundRect(sizeRectF, radii, Path.Direction.CW);
        pathDraw.close();

        pathDrawDispatch.reset();
        // Insets each edge by the stroke width and reuses the unchanged radii: a 100 by 50 view
        // with a 2 px stroke clips children to 2..98 by 2..48.
        pathDrawDispatch.addRoundRect(sizeRectF.left + strokeWidth, sizeRectF.top + strokeWidth, sizeRectF.right - strokeWidth, sizeRectF.bottom - strokeWidth, radii, Path.Direction.CW);
        pathDrawDispatch.close();
    }

    @SuppressLint("ObsoleteSdkInt")
    private static void setRoundBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    private void setViewBackground() {
        setRoundBackground(this, getCornerDrawable(backgroundColor, strokeColor, strokeWidth));
    }

    //==============================================================================================
    // Hooks
    //==============================================================================================

    @Override
    public void dispatchDraw(Canvas canvas) {
        // save and restoreToCount confine the clip to this call so it does not leak into later
        // drawing on the shared canvas.
        int count = canvas.save();
        canvas.clipPath(pathDrawDispatch);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.save();
        // View.draw paints the background too, so the stroke and fill are cut to pathDraw as well
        // as the content.
        canvas.clipPath(pathDraw);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    //==============================================================================================
    // Layout
    //==============================================================================================

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The paths are only correct after this runs. Setters called before the first size change
        // build them from an empty rectangle, and this call replaces them.
        sizeRectF.set(new RectF(0, 0, w, h));
        resetPaths();
    }

    //==============================================================================================
    // Exposed Setters
    //==============================================================================================

    public void setBgColor(int bgColor) {
        // Each setter rebuilds the background drawable and both paths before invalidate, because
        // the radii and stroke feed all three.
        this.backgroundColor = bgColor;
        setViewBackground();
        resetPaths();
        invalidate();
    }

    public void setCornerBottomLeft(int radius) {
        bottomLeftCorner = radius;
        setViewBackground();
        resetPaths();
        invalidate();
    }

    public void setCornerBottomRight(int radius) {
        this.bottomRightCorner = radius;
        setViewBackground();
        resetPaths();
        invalidate();
    }

    public void setCornerTopLeft(int radius) {
        this.topLeftCorner = radius;
        setViewBackground();
        resetPaths();
        invalidate();
    }

    public void setCornerTopRight(int radius) {
        this.topRightCorner = radius;
        setViewBackground();
        resetPaths();
        invalidate();
    }

    public void setCorner(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.topLeftCorner = topLeft;
        this.topRightCorner = topRight;
        this.bottomRightCorner = bottomRight;
        this.bottomLeftCorner = bottomLeft;
        setViewBackground();
        resetPaths();
        invalidate();
    }

    public void setCorner(int corner) {
        // Overrides the four per-corner values from now on. setCorner(0) still counts as set and
        // squares every corner.
        this.allCorner = corner;
        setViewBackground();
        resetPaths();
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        resetPaths();
        setViewBackground();
        resetPaths();
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        // Changes both the drawn stroke and the inset of the children's clip.
        this.strokeWidth = strokeWidth;
        setViewBackground();
        resetPaths();
        invalidate();
    }
}
