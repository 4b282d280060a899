/*
 * Repeatedly pulses its content by scaling it around its centre for as long as it is attached to a
 * window. The settings are two scale factors, the pulse duration, the pause between rounds and the
 * pulse count, taken from the bounceFrameLayout attributes or the setters. All of them except the
 * pause are baked into one AnimationSet, which is rebuilt whenever they change. Attaching posts
 * the set after the pause, and its end listener posts it again after the same pause. Rounds
 * therefore loop until detaching clears the animation and startBounce stops rescheduling.
 */
package com.ralvalor.android.sdk.dynamic_screen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import res.ActionViewAttributes;

@Keep
public class SolleVikBounceFrameLayout extends FrameLayout {

    /**
     * Scale in percent.
     */
    public static final String ds_bounceFrameLayoutScalePercent1 = "ds_bounceFrameLayoutScalePercent1";
    /**
     * Scale in percent.
     */
    public static final String ds_bounceFrameLayoutScalePercent2 = "ds_bounceFrameLayoutScalePercent2";
    /**
     * Millis animation on grow.
     */
    public static final String ds_bounceFrameLayoutGrowDurationMillis = "ds_bounceFrameLayoutGrowDurationMillis";
    /**
     * Millis time before animation bounce.
     */
    public static final String ds_bounceFrameLayoutOffsetDurationMillis = "ds_bounceFrameLayoutOffsetDurationMillis";
    /**
     * Bounce repetition count.
     */
    public static final String ds_bounceFrameLayoutBounceRepetition = "ds_bounceFrameLayoutBounceRepetition";

    //==============================================================================================
    // Internal vars
    //==============================================================================================

    private float bounceFrameLayoutScalePercent1Internal = 0.97F;
    /**
     * Defaults kept when attributes are absent: a scale between 0.97 and 1.08, 500 ms per pulse, a
     * 1200 ms pause between rounds and 2 pulses per round.
     */
    private float bounceFrameLayoutScalePercent2Internal = 1.08F;
    private int bounceFrameLayoutGrowDurationMillisInternal = 500;
    private int bounceFrameLayoutOffsetDurationMillisInternal = 1200;
    private int bounceFrameLayoutBounceRepetitionInternal = 2;

    //==============================================================================================
    // Utils View
    //==============================================================================================

    private AnimationSet bounceAnimationSet;


    public SolleVikBounceFrameLayout(Context context) {
        super(context);
        buildView(context, null, 0);
    }

    public SolleVikBounceFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildView(context, attrs, 0);
    }

    public SolleVikBounceFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildView(context, attrs, defStyleAttr);
    }

    private void buildView(Context context, AttributeSet attrs, int defStyleAttr) {
        extractAttributes(context, attrs, defStyleAttr);
        // Must follow extractAttributes, since the set captures the durations and scales that are
        // current at build time.
        bounceAnimationSet = createBounceAnimationSet();
    }

    private Animation.AnimationListener createAnimationListener() {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // This also ends the loop, because startBounce returns without posting once the view
            // is detached.
            @Override
            public void onAnimationEnd(Animation animation) {
                // NOTE: callback used to restart bounce.
                startBounce(bounceFrameLayoutOffsetDurationMillisInternal);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
    }

    private AnimationSet createBounceAnimationSet() {
        // Passing true makes every child share the set's interpolator, so each half-pulse eases in
        // and out.
        AnimationSet animationSet = new AnimationSet(true);

        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());

        for (int i = 0; i < bounceFrameLayoutBounceRepetitionInternal; i++) {
            // Child scales compose, so only the first one is absolute; the others are relative
            // factors that carry the product between the two scale values.
            float upFrom = i == 0 ? bounceFrameLayoutScalePercent1Internal : 1F;
            // With the defaults, pulse 0 scales 0.97 to 1.08, and its down step multiplies by
            // 0.97/1.08, about 0.898, giving 0.97. Pulse 1 then multiplies by 1.08/0.97, about
            // 1.113, reaching 1.08 again before its own down step returns to 0.97.
            float upTo = i == 0 ? bounceFrameLayoutScalePercent2Internal : bounceFrameLayoutScalePercent2Internal / bounceFrameLayoutScalePercent1Internal;
            ScaleAnimation scaleAnimationUp = new ScaleAnimation(
                    upFrom, upTo,
                    upFrom, upTo,
                    Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F
            );
            scaleAnimationUp.setDuration(bounceFrameLayoutGrowDurationMillisInternal / 2);
            // Each pulse takes one grow duration, half up and half down, and pulses run back to
            // back: with 500 ms and 2 pulses the round lasts 1000 ms. Integer division drops the
            // remainder, so 501 gives two 250 ms halves.
            scaleAnimationUp.setStartOffset(bounceFrameLayoutGrowDurationMillisInternal * i);
            animationSet.addAnimation(scaleAnimationUp);

            ScaleAnimation scaleAnimationDown = new ScaleAnimation(
                    1F, bounceFrameLayoutScalePercent1Internal / bounceFrameLayoutScalePercent2Internal,
                    1F, bounceFrameLayoutScalePercent1Internal / bounceFrameLayoutScalePercent2Internal,
                    Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F
            );
            scaleAnimationDown.setDuration(bounceFrameLayoutGrowDurationMillisInternal / 2);
            // Starts when the matching up step ends; for pulse 1 at the defaults that is 250 + 500
            // = 750 ms into the round.
            scaleAnimationDown.setStartOffset(bounceFrameLayoutGrowDurationMillisInternal / 2 + bounceFrameLayoutGrowDurationMillisInternal * i);
            animationSet.addAnimation(scaleAnimationDown);
        }

        // fillAfter holds the final composed scale, scale1, through the pause, and the next
        // round's first up step starts from that same scale.
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(true);

        animationSet.setAnimationListener(createAnimationListener());

        return animationSet;
    }

    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Indices follow the bounceFrameLayout attribute array, and each read falls back to the
        // field's current default when the attribute is missing.
        TypedArray tArray = context.obtainStyledAttributes(attrs, ActionViewAttributes.bounceFrameLayout, defStyleAttr, 0);

        bounceFrameLayoutScalePercent1Internal = tArray.getFloat(3, bounceFrameLayoutScalePercent1Internal);
        bounceFrameLayoutScalePercent2Internal = tArray.getFloat(4, bounceFrameLayoutScalePercent2Internal);
        bounceFrameLayoutGrowDurationMillisInternal = tArray.getInt(1, bounceFrameLayoutGrowDurationMillisInternal);
        bounceFrameLayoutOffsetDurationMillisInternal = tArray.getInt(2, bounceFrameLayoutOffsetDurationMillisInternal);
        bounceFrameLayoutBounceRepetitionInternal = tArray.getInt(0, bounceFrameLayoutBounceRepetitionInternal);
        tArray.recycle();
    }

    private boolean isAttachedToWindowInternal() {
        return isAttachedToWindow();
    }

    /**
     * Schedules one round on the view's message queue. It does nothing while detached, which is
     * what stops the end-listener loop.
     */
    private void startBounce(int offsetMillis) {
        if (!isAttachedToWindowInternal()) {
            return;
        }

        // NOTE: if too short, we use temporary a minimum.
        offsetMillis = offsetMillis <= 20 ? 20 : offsetMillis;

        // A zero pause from setOffsetDurationMillis, for example, waits 20 ms here.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the field when the delay fires, so a set rebuilt by a setter in the
                // meantime is the one that runs.
                startAnimation(bounceAnimationSet);
            }
        }, offsetMillis);
    }

    private void stopBounce() {
        clearAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // NOTE: starts the bounce loop once attached.
        startBounce(bounceFrameLayoutOffsetDurationMillisInternal);
    }

    @Override
    public void onDetachedFromWindow() {
        stopBounce();
        super.onDetachedFromWindow();
    }

    //==============================================================================================
    // Exposed Setters
    //==============================================================================================

    public void setBounceRepetition(int count) {
        // Counts of zero or less become one pulse. The set is rebuilt so the next round uses the
        // new count, while a round already running finishes with the old set.
        bounceFrameLayoutBounceRepetitionInternal = count <= 0 ? 1 : count;
        bounceAnimationSet = createBounceAnimationSet();
    }

    public void setGrowDurationMillis(int millis) {
        bounceFrameLayoutGrowDurationMillisInternal = millis < 0 ? 0 : millis;
        bounceAnimationSet = createBounceAnimationSet();
    }

    public void setOffsetDurationMillis(int millis) {
        // No rebuild is needed here, because startBounce reads the pause each time a round is
        // scheduled.
        bounceFrameLayoutOffsetDurationMillisInternal = millis < 0 ? 0 : millis;
    }

    public void setScalePercent1(float percentage) {
        // Negative scales are raised to 0 before the set is rebuilt.
        bounceFrameLayoutScalePercent1Internal = percentage < 0.0F ? 0.0F : percentage;
        bounceAnimationSet = createBounceAnimationSet();
    }

    public void setScalePercent2(float percentage) {
        bounceFrameLayoutScalePercent2Internal = percentage < 0.0F ? 0.0F : percentage;
        bounceAnimationSet = createBounceAnimationSet();
    }
}
