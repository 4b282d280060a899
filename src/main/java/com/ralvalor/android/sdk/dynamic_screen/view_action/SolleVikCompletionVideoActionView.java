/*
 * Produces a GroupAction from a layout element. The constructors store the target resource id read
 * from the styled attributes. onFinishInflate collects the direct children, turns each child
 * action view into a next-action candidate, and takes the first child filter. That filter falls
 * back to a BooleanFilter when the children contain none. getAction depends on this having run.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.GroupAction;

import java.util.List;

/**
 * This view wraps a completion video action.
 *
 * Its child filter and action views define the action's filter and next action candidates.
 */
public class SolleVikCompletionVideoActionView extends ViewGroup implements SolleVikActionView {

//  region -- Attrs
    public static final String ds_completionVideoActionTarget = "ds_target";
//  endregion -- Attrs

    private GroupAction action;

    /**
     * 0 unless the target attribute supplies a resource id.
     */
    private int targetResId;

    public SolleVikCompletionVideoActionView(Context context) {
        super(context);
        extractAttrs(context, null, 0);
    }

    public SolleVikCompletionVideoActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
    }

    public SolleVikCompletionVideoActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Only index 0 is read; the final TypedArray is recycled immediately after.
     */
    private void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, ActionViewAttributes.completionVideoActionView, defStyleAttr, 0);
        targetResId = ta.getResourceId(0, 0);
        ta.recycle();
    }

    @Override
    public Action getAction() {
        // The action is null before onFinishInflate, so calls at that stage throw
        // IllegalStateException.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }

        return action;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The candidate order follows the child order in the layout; an empty group yields no
        // candidates and a BooleanFilter.
        final List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new GroupAction(
                targetResId,
                SolleVikActionViewUtils.extractNextActionCandidates(children),
                SolleVikActionViewUtils.extractFilter(children)
        );
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // XXX: Do nothing here, the view itself has no use
    }

    /**
     * Has an effect only before onFinishInflate builds the action.
     */
    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }
}
