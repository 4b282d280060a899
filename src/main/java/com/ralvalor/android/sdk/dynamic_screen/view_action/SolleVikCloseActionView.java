/*
 * Wraps a FlaggedAction for an inflated screen. The only attribute read is the target resource id.
 * onFinishInflate adds the actions of child action views as next candidates and the first child
 * filter, or a BooleanFilter when there is none. getAction throws until that has happened and then
 * always returns the same instance.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.FlaggedAction;

import java.util.List;

/**
 * This view wraps a close action.
 *
 * Its child filter and action views define the action's filter and next action candidates.
 */
public class SolleVikCloseActionView extends ViewGroup implements SolleVikActionView {

//  region -- Attrs
    public static final String ds_closeActionTarget = "ds_target";
//  endregion -- Attrs

    private FlaggedAction action;

    /**
     * Read from index 0; defaults to 0 when the attribute is missing or attrs is null.
     */
    private int targetResId;

    public SolleVikCloseActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikCloseActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikCloseActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    /**
     * The one-argument constructor passes null attrs; the read then yields the fallback 0, and the
     * array is still recycled.
     */
    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ActionViewAttributes.closeActionView, defStyleAttr, 0);
        targetResId = ta.getResourceId(0, 0);
        ta.recycle();
    }

    @Override
    public Action getAction() {
        // Prevents callers from reading the action before the children have been processed.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }

        return action;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Runs after super so the children list is complete; the candidates keep child order.
        final List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new FlaggedAction(
                targetResId,
                SolleVikActionViewUtils.extractNextActionCandidates(children),
                SolleVikActionViewUtils.extractFilter(children)
        );
    }

    /**
     * Children are never positioned; the view only carries the action tree built from them.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // XXX: Do nothing here, the view itself has no use
    }

    /**
     * Must be called before inflation finishes to affect the action.
     */
    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }
}
