/*
 * Creates a DelayAction from a layout element. The constructors read the target resource id and a
 * delay in milliseconds. onFinishInflate combines them with the actions of child action views and
 * the first child filter. The setters change these inputs only for an action built afterwards.
 * getAction has no guard here and returns null until inflation finishes.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.DelayAction;

import java.util.List;

/**
 * This view wraps a delayed action.
 *
 * Its child filter and action views define the action's filter and next action candidates.
 */
public class SolleVikDelayedActionView extends ViewGroup implements SolleVikActionView {

//  region -- Attrs
    public static final String ds_buyActionTarget = "ds_target";

    /**
     * Layout attribute name for the delay, read by index 0 rather than by this string.
     */
    public static final String ds_delayMs = "ds_delayMs";
//  endregion -- Attrs

    private DelayAction action;

    /**
     * 0 when the target attribute is absent.
     */
    private int targetResId;

    /**
     * Filled from getInt, so a layout value is limited to the int range and widened, for example
     * 1500 becomes 1500L. setDelayMs accepts the full long range.
     */
    private long delayMs;

    public SolleVikDelayedActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikDelayedActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikDelayedActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Index 1 holds the target and index 0 the delay; with null attrs both fall back to 0.
     */
    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ActionViewAttributes.delayedActionView, defStyleAttr, 0);
        targetResId = ta.getResourceId(1, 0);
        delayMs = ta.getInt(0, 0);
        ta.recycle();
    }

    @Override
    public Action getAction() {
        // Before onFinishInflate this returns null, so callers must wait for inflation or check
        // for null.
        return action;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Nested action views have finished inflating by now, so their actions are available as
        // candidates.
        final List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new DelayAction(
                targetResId,
                delayMs,
                SolleVikActionViewUtils.extractNextActionCandidates(children),
                SolleVikActionViewUtils.extractFilter(children)
        );
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // XXX: Do nothing here, the view itself has no use
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    /**
     * Must be called before inflation finishes; the built action keeps the value it took.
     */
    public void setDelayMs(long delayMs) {
        this.delayMs = delayMs;
    }
}
