/*
 * Draws an optional drawable on top of an image view's own content, taken from styled attributes
 * at construction or set later from a drawable or a resource id. One foreground field is shared by
 * all the overrides. draw paints it after the image, and the state hooks forward the view's
 * drawable state to it. onMeasure and onSizeChanged size it to the full view bounds. setForeground
 * moves the callback from the old drawable to the new one so that only the current drawable can
 * redraw through this view, and verifyDrawable accepts it.
 */
package com.ralvalor.android.sdk.dynamic_screen.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;

import res.ActionViewAttributes;

import androidx.core.content.ContextCompat;

@Keep
public class SolleVikForegroundImageView extends AppCompatImageView {

    public static final String ds_foregroundImageViewForeground = "ds_foregroundImageViewForeground";

    private Drawable foreground;

    public SolleVikForegroundImageView(final Context context) {
        // Delegates with null attributes so that construction runs through a single constructor.
        this(context, null);
    }

    @SuppressLint("NewApi")
    public SolleVikForegroundImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray foregroundAttribute = context.obtainStyledAttributes(attrs, ActionViewAttributes.FOREGROUND_IMAGE_VIEW_ATTRIBUTES);
        // Index 0 is the only attribute read here; a null result leaves the foreground unset.
        final Drawable drawable = foregroundAttribute.getDrawable(0);
        if (drawable != null) {
            setForeground(drawable);
        }
        // Recycled once reading is done; the TypedArray must not be used after this call.
        foregroundAttribute.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The local copy makes the null check and the call use the same reference.
        final Drawable foreground = this.foreground;
        if (foreground != null) {
            // Drawn after super.draw so it sits over the image. It uses the bounds set in
            // onMeasure or onSizeChanged.
            foreground.draw(canvas);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        final Drawable foreground = this.foreground;
        if (foreground != null && foreground.isStateful()) {
            // Keeps a stateful foreground, such as a selector, matched to the view's current state
            // so it shows the right image.
            foreground.setState(getDrawableState());
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        final Drawable foreground = this.foreground;
        if (foreground != null) {
            // Skips any state transition animation of the foreground, as the superclass does for
            // its own drawables.
            foreground.jumpToCurrentState();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final Drawable foreground = this.foreground;
        if (foreground != null) {
            // Bounds cover the whole measured area and ignore padding. For example, a 200 by 100
            // pixel measure gives (0, 0, 200, 100).
            foreground.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final Drawable foreground = this.foreground;
        if (foreground != null) {
            foreground.setBounds(0, 0, w, h);
            invalidate();
        }
    }

    @Override
    @TargetApi(1)
    public void setForeground(Drawable newForeground) {
        final Drawable foreground = this.foreground;

        // Passing the current drawable again returns early, with no layout or redraw.
        if (foreground == newForeground) {
            return;
        }

        if (foreground != null) {
            // Detaching the old drawable stops it from invalidating or scheduling frames on this
            // view after it is replaced.
            foreground.setCallback(null);
            unscheduleDrawable(this.foreground);
        }

        this.foreground = newForeground;

        if (newForeground != null) {
            // The view becomes the callback so an animated foreground can request redraws, which
            // verifyDrawable then accepts.
            newForeground.setCallback(this);
            if (newForeground.isStateful()) {
                newForeground.setState(getDrawableState());
            }
        }

        // The layout pass leads to onMeasure, which gives the new drawable bounds matching the
        // view.
        requestLayout();
        invalidate();
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Without the foreground check, redraw requests from the foreground's callback would not
        // be accepted for this view.
        return super.verifyDrawable(who) || (who == this.foreground);
    }

    /**
     * Set the foreground image from a resource id.
     *
     * @param resId the foreground resource id.
     */
    @SuppressLint("NewApi")
    public void setForegroundResource(final int resId) {
        final Context context = getContext();
        final Drawable foreground = ContextCompat.getDrawable(context, resId);
        // Routing through setForeground runs the same callback, state and layout steps as a direct
        // call.
        setForeground(foreground);
    }
}
