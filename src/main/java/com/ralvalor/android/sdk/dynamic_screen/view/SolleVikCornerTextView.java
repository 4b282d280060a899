/*
 * Gives a TextView a rounded, stroked and filled background. Colors, radii and stroke width come
 * from the cornerTextView attributes or the setters. Every change calls setViewBackground, which
 * chooses the uniform or per-corner radii and sets a freshly built GradientDrawable as the
 * background. No paths or sizes are kept, because the drawable is drawn to whatever bounds the
 * view gives it.
 */
package com.ralvalor.android.sdk.dynamic_screen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import res.ActionViewAttributes;

/**
 * Text view with a rounded, stroked background. Unlike SolleVikCornerFrameLayout, nothing is
 * clipped, so the text is not cut at the corners.
 */
@SuppressLint("AppCompatCustomView")@Keep
public class SolleVikCornerTextView extends TextView {

    /**
     * DEFAULT_CORNER also serves as the default color, and 0 is fully transparent as ARGB.
     */
    private static final int DEFAULT_CORNER = 0;
    private static final int DEFAULT_STROKE_SIZE = 0;

    public static final String ds_cornerTextViewBackgroundColor = "ds_cornerTextViewBackgroundColor";
    public static final String ds_cornerTextViewTopLeft = "ds_cornerTextViewTopLeft";
    public static final String ds_cornerTextViewTopRight = "ds_cornerTextViewTopRight";
    public static final String ds_cornerTextViewBottomLeft = "ds_cornerTextViewBottomLeft";
    public static final String ds_cornerTextViewBottomRight = "ds_cornerTextViewBottomRight";
    public static final String ds_cornerTextViewAll = "ds_cornerTextViewAll";
    public static final String ds_cornerTextViewStrokeColor = "ds_cornerTextViewStrokeColor";
    public static final String ds_cornerTextViewStrokeWidth = "ds_cornerTextViewStrokeWidth";

    //==============================================================================================
    // Internal vars
    //==============================================================================================

    private int backgroundColor;
    private float topLeftCorner;
    private float topRightCorner;
    private float bottomRightCorner;
    private float bottomLeftCorner;
    // Float.MIN_VALUE means "not set": the specific corners are used instead.
    private float allCorner = Float.MIN_VALUE;

    /**
     * Stroke width in pixels. The drawable truncates it to an int, so 1.5 draws a 1 px stroke.
     */
    private int strokeColor;
    private float strokeWidth;


    public SolleVikCornerTextView(Context context) {
        super(context);
        // Defaults without attributes are a transparent fill, square corners and no stroke.
        backgroundColor = DEFAULT_CORNER;
        topLeftCorner = 0F;
        topRightCorner = 0F;
        bottomRightCorner = 0F;
        bottomLeftCorner = 0F;

        strokeColor = DEFAULT_CORNER;
        strokeWidth = DEFAULT_STROKE_SIZE;

        setViewBackground();
    }

    public SolleVikCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundColor = DEFAULT_CORNER;
        topLeftCorner = 0F;
        topRightCorner = 0F;
        bottomRightCorner = 0F;
        bottomLeftCorner = 0F;

        strokeColor = DEFAULT_CORNER;
        strokeWidth = DEFAULT_STROKE_SIZE;

        extractAttribute(context, attrs);

        setViewBackground();
    }

    public SolleVikCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        backgroundColor = DEFAULT_CORNER;
        topLeftCorner = 0F;
        topRightCorner = 0F;
        bottomRightCorner = 0F;
        bottomLeftCorner = 0F;

        strokeColor = DEFAULT_CORNER;
        strokeWidth = DEFAULT_STROKE_SIZE;

        extractAttribute(context, attrs);

        setViewBackground();
    }

    private void extractAttribute(Context context, AttributeSet attrs) {
        // Indices follow the cornerTextView attribute array. Dimensions come back in pixels,
        // colors fall back to the current fields, and corners fall back to 0.
        TypedArray tArray = context.obtainStyledAttributes(attrs, ActionViewAttributes.cornerTextView, 0, 0);

        try {
            backgroundColor = tArray.getColor(1, backgroundColor);

            // An absent all-corners attribute stays Float.MIN_VALUE, leaving the per-corner values
            // in charge.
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

    /**
     * Parameters are ordered top-left, top-right, bottom-left, bottom-right. The array
     * GradientDrawable reads goes top-left, top-right, bottom-right, bottom-left, each corner as
     * an x and y pair, so callers must pass values by parameter position, not array order.
     */
    private static Drawable getCornerDrawable(float topLeft, float topRight, float bottomLeft, float bottomRight, int bgColor, int strokeColor, float strokeWidth) {
        float[] radii = new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        };

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setStroke((int) strokeWidth, strokeColor);
        gradientDrawable.setColor(bgColor);

        return gradientDrawable;
    }

    @SuppressLint("ObsoleteSdkInt")
    private static void setRoundBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    private void setViewBackground() {
        // Any allCorner other than Float.MIN_VALUE wins, and nothing resets it: after
        // setCorner(8), setCornerTopLeft(20) still draws all four corners at 8.
        if (allCorner != Float.MIN_VALUE) {
            // NOTE: use all corner to define
            setRoundBackground(this, getCornerDrawable(allCorner, allCorner, allCorner, allCorner, backgroundColor, strokeColor, strokeWidth));
        } else {
            // NOTE: use specific corner to define
            setRoundBackground(this, getCornerDrawable(topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner, backgroundColor, strokeColor, strokeWidth));
        }
    }

    //==============================================================================================
    // Exposed Setters
    //==============================================================================================

    public void setBgColor(int bgColor) {
        // Each setter stores its value and then rebuilds the whole drawable from all the current
        // fields.
        this.backgroundColor = bgColor;
        setViewBackground();
    }

    public void setCornerBottomLeft(int radius) {
        // Has a visible effect only while allCorner is unset, and the same holds for the other
        // per-corner setters.
        bottomLeftCorner = radius;
        setViewBackground();
    }

    public void setCornerBottomRight(int radius) {
        this.bottomRightCorner = radius;
        setViewBackground();
    }

    public void setCornerTopLeft(int radius) {
        this.topLeftCorner = radius;
        setViewBackground();
    }

    public void setCornerTopRight(int radius) {
        this.topRightCorner = radius;
        setViewBackground();
    }

    public void setCorner(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.topLeftCorner = topLeft;
        this.topRightCorner = topRight;
        this.bottomRightCorner = bottomRight;
        this.bottomLeftCorner = bottomLeft;
        setViewBackground();
    }

    public void setCorner(int corner) {
        // Turns on the uniform radius, including for 0, which squares every corner.
        this.allCorner = corner;
        setViewBackground();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setViewBackground();
    }

    public void setStrokeWidth(int strokeWidth) {
        // The int width becomes the float field and is truncated back to an int in the drawable,
        // so it is drawn exactly as given.
        this.strokeWidth = strokeWidth;
        setViewBackground();
    }
}
