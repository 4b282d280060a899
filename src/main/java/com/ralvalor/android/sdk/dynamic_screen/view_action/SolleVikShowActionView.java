/*
 * Builds a ValueAction that pairs a target resource id with the fadeInDurationInMilli integer.
 * Both values come from styled attributes or from the setters. The action is created in
 * onFinishInflate together with a filter from the child views. getAction fails with an
 * IllegalStateException before that point.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.ValueAction;

import java.util.List;

public class SolleVikShowActionView extends ViewGroup implements SolleVikActionView {

    public static final String ds_showActionTarget = "ds_target";
    public static final String ds_fadeInDurationInMilli = "ds_fadeInDurationInMilli";

    private int targetResId;
    private int fadeInDurationInMilli;

    private ValueAction action;

    public SolleVikShowActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikShowActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikShowActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs,
                ActionViewAttributes.showActionAttrs,
                defStyleAttr,
                0
        );
        // Index 1 of showActionAttrs is the target and index 0 the duration.
        targetResId = styledAttributes.getResourceId(1, 0);
        // getInt returns 0 when the attribute is absent, so the duration then reaches ValueAction
        // as 0.
        fadeInDurationInMilli = styledAttributes.getInt(0, 0);
        styledAttributes.recycle();
    }

    @Override
    public Action getAction() {
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // do nothing
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        // No next-action candidates are extracted here; the children supply only the filter.
        action = new ValueAction(
                targetResId,
                fadeInDurationInMilli,
                SolleVikActionViewUtils.extractFilter(children)
        );
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    /**
     * The value is not range-checked and only counts if set before onFinishInflate.
     */
    public void setFadeInDurationInMilli(int fadeInDurationInMilli) {
        this.fadeInDurationInMilli = fadeInDurationInMilli;
    }

}
