/*
 * Fills a frame layout's background with a two-color linear gradient whose colors and direction
 * come from styled attributes or the public setters. Each constructor reads attributes when given,
 * turns on outline clipping and builds the first background. Every setter changes its field or
 * fields and then builds a new GradientDrawable from all three fields, so those fields are the
 * only state and no drawable is edited in place. Direction codes 1 to 8 map to the same
 * orientations in the attribute path and in the string setter, and any other value falls back to
 * top to bottom.
 */
package com.ralvalor.android.sdk.dynamic_screen.view;

import static android.graphics.drawable.GradientDrawable.Orientation.BL_TR;
import static android.graphics.drawable.GradientDrawable.Orientation.BOTTOM_TOP;
import static android.graphics.drawable.GradientDrawable.Orientation.BR_TL;
import static android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT;
import static android.graphics.drawable.GradientDrawable.Orientation.RIGHT_LEFT;
import static android.graphics.drawable.GradientDrawable.Orientation.TL_BR;
import static android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM;
import static android.graphics.drawable.GradientDrawable.Orientation.TR_BL;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import res.ActionViewAttributes;

@SuppressLint("AppCompatCustomView")
@Keep
public class SolleVikGradientLinearView extends FrameLayout {

    public static final String ds_gradientLinearViewEndColor = "ds_gradientLinearViewEndColor";
    public static final String ds_gradientLinearViewStartColor = "ds_gradientLinearViewStartColor";
    public static final String ds_gradientLinearViewOrientation = "ds_gradientLinearViewOrientation";

    /**
     * Both colors start transparent, so a view with no attributes and no setter calls shows no
     * visible gradient.
     */
    private int startColor = Color.TRANSPARENT;
    private int endColor = Color.TRANSPARENT;
    /**
     * Used until an attribute or setter replaces it.
     */
    private GradientDrawable.Orientation orientation = TOP_BOTTOM;

    /**
     * @param context The view's context.
     */
    public SolleVikGradientLinearView(final Context context) {
        super(context);
        // Clips content to the view's outline, which by default comes from the background
        // drawable.
        setClipToOutline(true);
        setViewBackground();
    }

    /**
     * @param context The view's context.
     * @param attrs   The view arguments (xml).
     */
    public SolleVikGradientLinearView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        extractAttribute(context, attrs);
        setClipToOutline(true);
        setViewBackground();
    }

    /**
     * @param context      The view's context.
     * @param attrs        The view arguments (xml).
     * @param defStyleAttr The view style.
     */
    public SolleVikGradientLinearView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttribute(context, attrs);
        setClipToOutline(true);
        setViewBackground();
    }

    private static Drawable createDrawable(int startColor, int endColor, GradientDrawable.Orientation orientation) {
        // Color order sets the direction. startColor sits at the orientation's origin and endColor
        // at its end, so TOP_BOTTOM puts startColor at the top.
        return new GradientDrawable(orientation, new int[]{startColor, endColor});
    }

    private void extractAttribute(Context context, AttributeSet attrs) {

        final TypedArray array = context.obtainStyledAttributes(attrs, ActionViewAttributes.GRADIENT_LINEAR_VIEW_ATTRIBUTES, 0, 0);

        try {
            // Index 2 holds the start color and index 0 the end color. A missing color reads as 0,
            // which is fully transparent.
            startColor = array.getColor(2, 0);
            endColor = array.getColor(0, 0);

            // A missing or zero value reaches default, which gives TOP_BOTTOM, the same as code 1.
            switch (array.getInt(1, 0)) {
                case 1:
                    orientation = TOP_BOTTOM;
                    break;
                case 2:
                    orientation = TR_BL;
                    break;
                case 3:
                    orientation = RIGHT_LEFT;
                    break;
                case 4:
                    orientation = BR_TL;
                    break;
                case 5:
                    orientation = BOTTOM_TOP;
                    break;
                case 6:
                    orientation = BL_TR;
                    break;
                case 7:
                    orientation = LEFT_RIGHT;
                    break;
                case 8:
                    orientation = TL_BR;
                    break;
                default:
                    orientation = TOP_BOTTOM;
                    break;
            }

        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            array.recycle();
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private static void setRoundBackground(final View view, final Drawable round) {
        view.setBackground(round);
    }

    private void setViewBackground() {
        // A new drawable is built on each call, so any change of color or direction replaces the
        // whole background.
        setRoundBackground(this, createDrawable(startColor, endColor, orientation));
    }

    /**
     * Set end color
     *
     * @param endColorView the new end color
     */
    public void setEndColor(int endColorView) {
        // Only the end color changes; the start color and orientation keep their current values in
        // the rebuilt drawable.
        this.endColor = endColorView;
        setViewBackground();
    }

    /**
     * Set view orientation
     *
     * @param orientationView the new orientation
     */
    public void setOrientation(GradientDrawable.Orientation orientationView) {
        // Stores the given orientation with no mapping. The string overload maps names or codes to
        // the same set of values.
        this.orientation = orientationView;
        setViewBackground();
    }

    /**
     * Set view orientation
     *
     * @param orientationView should be one of [top_bottom|1=TOP_BOTTOM, top_right_to_bottom_left|2=TOP_RIGHT_BOTTOM_LEFT,
     *                        right_left|3=RIGHT_LEFT, bottom_right_to_top_left|4=BOTTOM_RIGHT_TOP_LEFT,
     *                        bottom_top|5=BOTTOM_TOP, bottom_left_to_top_right|6=BOTTOM_LEFT_TOP_RIGHT,
     *                        left_right|7=LEFT_RIGHT, top_left_to_bottom_right|8=TOP_LEFT_BOTTOM_RIGHT]
     */
    public void setOrientation(String orientationView) {

        // Matching is exact and case sensitive, so "Top_Bottom" or " 1" reaches default. A null
        // string throws NullPointerException at the switch.
        switch (orientationView) {
            case "top_bottom":
            case "1":
                orientation = TOP_BOTTOM;
                break;

            case "top_right_to_bottom_left":
            case "2":
                orientation = TR_BL;
                break;

            case "right_left":
            case "3":
                orientation = RIGHT_LEFT;
                break;

            case "bottom_right_to_top_left":
            case "4":
                orientation = BR_TL;
                break;

            case "bottom_top":
            case "5":
                orientation = BOTTOM_TOP;
                break;

            case "bottom_left_to_top_right":
            case "6":
                orientation = BL_TR;
                break;

            case "left_right":
            case "7":
                orientation = LEFT_RIGHT;
                break;

            case "top_left_to_bottom_right":
            case "8":
                orientation = TL_BR;
                break;

            // Unknown values reset to TOP_BOTTOM instead of keeping the previous orientation. For
            // example, setOrientation("7") followed by setOrientation("x") ends at TOP_BOTTOM.
            default:
                orientation = TOP_BOTTOM;
                break;
        }

        // The background is rebuilt after the switch in every case, including the fallback.
        setViewBackground();
    }

    /**
     * Set start color
     *
     * @param startColorView the new start color
     */
    public void setStartColor(int startColorView) {
        // Only the start color changes; the end color and orientation are reused as they are.
        this.startColor = startColorView;
        setViewBackground();
    }
}
