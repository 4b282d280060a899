package com.ralvalor.android.sdk.dynamic_screen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import res.ActionViewAttributes;

@Keep
public class SolleVikCornerView extends View {

    private static final int DEFAULT_CORNER = 0;

    public static final String ds_cornerViewAll = "ds_cornerViewAll";
    public static final String ds_cornerViewTopLeft = "ds_cornerViewTopLeft";
    public static final String ds_cornerViewTopRight = "ds_cornerViewTopRight";
    public static final String ds_cornerViewBottomRight = "ds_cornerViewBottomRight";
    public static final String ds_cornerViewBottomLeft = "ds_cornerViewBottomLeft";
    public static final String ds_cornerViewBackgroundColor = "ds_cornerViewBackgroundColor";

    private int backgroundColor = Color.TRANSPARENT;
    // Float.MIN_VALUE means "no shared corner size": the individual corners are used.
    private float allCorner = Float.MIN_VALUE;
    private float topLeftCorner = DEFAULT_CORNER;
    private float topRightCorner = DEFAULT_CORNER;
    private float bottomRightCorner = DEFAULT_CORNER;
    private float bottomLeftCorner = DEFAULT_CORNER;

    /**
     * @param context The view's context.
     */
    public SolleVikCornerView(final Context context) {
        super(context);
        setViewBackground();
    }

    /**
     * @param context The view's context.
     * @param attrs   The view arguments (xml).
     */
    public SolleVikCornerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        extractAttribute(context, attrs);
        setViewBackground();
    }

    /**
     * @param context      The view's context.
     * @param attrs        The view arguments (xml).
     * @param defStyleAttr The view style.
     */
    public SolleVikCornerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttribute(context, attrs);
        setViewBackground();
    }


    private void extractAttribute(Context context, AttributeSet attrs) {

        // Indices are positions in CORNER_VIEW_ATTRIBUTES, not attribute ids: 0 all, 1 color, 2
        // bottom left, 3 bottom right, 4 top left, 5 top right.
        final TypedArray array = context.obtainStyledAttributes(attrs, ActionViewAttributes.CORNER_VIEW_ATTRIBUTES, 0, 0);

        try {
            backgroundColor = array.getColor(1, 0);
            // Stays Float.MIN_VALUE when the XML gives no shared size, so the per-corner values
            // apply.
            allCorner = array.getDimension(0, Float.MIN_VALUE);
            topLeftCorner = array.getDimension(4, DEFAULT_CORNER);
            topRightCorner = array.getDimension(5, DEFAULT_CORNER);
            bottomRightCorner = array.getDimension(3, DEFAULT_CORNER);
            bottomLeftCorner = array.getDimension(2, DEFAULT_CORNER);

        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            array.recycle();
        }
    }

    /**
     * The argument order (bottom left before bottom right) differs from the radius array order, so
     * callers must match the parameter names, not the array.
     */
    private static Drawable getCornerDrawable(float topLeftCorner, float topRightCorner, float bottomLeftCorner, float bottomRightCorner, int backgroundColor) {

        // RoundRectShape takes eight radii as x/y pairs, clockwise from top left. Equal x and y
        // make each corner circular, e.g. a shared size of 12 gives eight 12s.
        final float[] radius = new float[]{
                topLeftCorner, topLeftCorner,
                topRightCorner, topRightCorner,
                bottomRightCorner, bottomRightCorner,
                bottomLeftCorner, bottomLeftCorner
        };

        final ShapeDrawable round = new ShapeDrawable();
        // Null inset and inner radii give a filled shape with no hole.
        round.setShape(new RoundRectShape(radius, null, null));
        round.getPaint().setColor(backgroundColor);

        return round;
    }

    @SuppressLint("ObsoleteSdkInt")
    private static void setRoundBackground(View view, Drawable round) {
        view.setBackground(round);
    }

    private void setViewBackground() {

        Drawable cornerRadius;

        // Once a shared size is set through XML or setCorner(int), it wins over all four
        // individual corners. A shared size of exactly Float.MIN_VALUE counts as unset.
        if (allCorner != Float.MIN_VALUE) {
            cornerRadius = getCornerDrawable(allCorner, allCorner, allCorner, allCorner, backgroundColor);

        } else {
            cornerRadius = getCornerDrawable(
                    topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner, backgroundColor
            );
        }

        // Each change builds a new drawable instead of updating the current one.
        setRoundBackground(this, cornerRadius);
    }

    /**
     * Change corner background color
     * Only a color can be given, no image/gradient or else it cannot be applied
     *
     * @param bgColor the background color
     */
    public void setBgColor(int bgColor) {
        this.backgroundColor = bgColor;
        setViewBackground();
    }

    /**
     * Set identical corner size for all corner
     *
     * @param cornerView size of all corner
     */
    public void setCorner(int cornerView) {
        // The individual corners stay stored but are not drawn while a shared size is set.
        this.allCorner = cornerView;
        setViewBackground();
    }

    /**
     * Set individual corner size
     *
     * @param topLeftCornerView     size of top left corner
     * @param topRightCornerView    size of top right corner
     * @param bottomRightCornerView size of bottom right corner
     * @param bottomLeftCornerView  size of bottom left corner
     */
    public void setCorner(int topLeftCornerView, int topRightCornerView, int bottomRightCornerView, int bottomLeftCornerView) {
        this.topLeftCorner = topLeftCornerView;
        this.topRightCorner = topRightCornerView;
        this.bottomRightCorner = bottomRightCornerView;
        this.bottomLeftCorner = bottomLeftCornerView;
        setViewBackground();
    }


}
