/*
 * Turns an XML-declared element into an OnBoardingCompleteAction. The action holds a target view
 * ID plus the next-action candidates and filter that its child views supply. The constructor reads
 * the target from the layout attributes, onFinishInflate builds the action once the children
 * exist, and getAction hands it out afterwards. The group only carries data:
 * SolleVikActionViewUtils gathers its children, but they are never positioned on screen.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.OnBoardingCompleteAction;

import java.util.List;

public final class SolleVikOnBoardingCompleteActionView extends ViewGroup
        implements SolleVikActionView {

    public static final String ds_onBoardingCompleteActionTarget = "ds_target";

    private OnBoardingCompleteAction action;
    @IdRes private int targetResId;

    public SolleVikOnBoardingCompleteActionView(Context context) {
        // Chains to the two-argument constructor with null attributes, so targetResId keeps its
        // default 0.
        this(context, null);
    }

    public SolleVikOnBoardingCompleteActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolleVikOnBoardingCompleteActionView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs);
    }

    /**
     * Left empty, so child views get no position; they are read as data, not shown.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing to do here.
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        // Built from targetResId as it stands now; setTargetResId calls made after this point do
        // not reach the action.
        action = new OnBoardingCompleteAction(
                targetResId,
                SolleVikActionViewUtils.extractNextActionCandidates(children),
                SolleVikActionViewUtils.extractFilter((children))
        );
    }

    private void extractAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // Index 0 of the ActionViewAttributes.OnBoardingCompleteAction array holds the target; a
        // missing attribute yields 0.
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                ActionViewAttributes.OnBoardingCompleteAction,
                0,
                0
        );

        @IdRes
        int tempTargetResId;

        try {
            tempTargetResId = typedArray.getResourceId(0, 0);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading the ID throws.
            typedArray.recycle();
        }

        targetResId = tempTargetResId;
    }

    @NonNull
    @Override
    public Action getAction() {
        // action is null until onFinishInflate runs, which for a view created in code rather than
        // inflated may never happen.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate.");
        }
        return action;
    }

    public void setTargetResId(@IdRes int targetResId) {
        this.targetResId = targetResId;
    }
}
