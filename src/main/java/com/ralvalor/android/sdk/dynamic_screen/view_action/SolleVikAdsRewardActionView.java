/*
 * Turns a layout element into a ChainedAction. The constructors read the target resource id from
 * the styled attributes. Once the inflater has added the children, onFinishInflate combines that
 * id with the first child filter and the actions of any child action views. getAction works only
 * after that step and returns the same instance on every call. setTargetResId changes the id only
 * for an action built afterwards, because the action takes the value at inflate time.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.ChainedAction;

import java.util.List;

/**
 * This view wraps a reward ads action.
 *
 * Its child filter and action views define the action's filter and next action candidates.
 */
public class SolleVikAdsRewardActionView extends ViewGroup implements SolleVikActionView {

//  region -- Attrs
    public static final String ds_adsRewardActionTarget = "ds_target";
//  endregion -- Attrs

    private ChainedAction action;
    /**
     * Target resource id read from index 0 of the styleable array; it stays 0 when the attribute
     * is missing or no AttributeSet is given.
     */
    private int targetResId;

    public SolleVikAdsRewardActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikAdsRewardActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikAdsRewardActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    /**
     * With null attrs the read still succeeds and returns the fallback 0; the TypedArray is
     * recycled right after the single read.
     */
    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ActionViewAttributes.adsRewardActionView, defStyleAttr, 0);
        targetResId = ta.getResourceId(0, 0);
        ta.recycle();
    }

    @Override
    public Action getAction() {
        // The action is null until onFinishInflate runs, so an early call fails fast instead of
        // handing out null.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }

        return action;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Nested action views already hold their actions here, since the inflater finishes each
        // child before calling onFinishInflate on its parent. ChainedAction takes the filter
        // before the candidate list.
        final List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new ChainedAction(
                targetResId,
                SolleVikActionViewUtils.extractFilter(children),
                SolleVikActionViewUtils.extractNextActionCandidates(children)
        );
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // XXX: Do nothing here, the view itself has no use
    }

    /**
     * Takes effect only if called before onFinishInflate; after that the built action keeps the
     * old id.
     */
    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }
}
