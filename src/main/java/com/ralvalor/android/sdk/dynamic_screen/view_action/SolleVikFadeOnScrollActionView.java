/*
 * Wraps a PlaceholderAction built from the target resource id and the first child filter. Child
 * action views are not turned into candidates, so only filter children matter. The id is read from
 * the styled attributes at construction or set through setTargetResId before inflation finishes.
 * getAction throws until onFinishInflate has run and then returns that single instance.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.PlaceholderAction;

import java.util.List;

/**
 * This view wraps a fade on scroll action.
 *
 * Its child filter view defines the action's filter.
 */
public class SolleVikFadeOnScrollActionView extends ViewGroup
												 implements SolleVikActionView {

//  region -- Attrs
    public static final String ds_fadeOnScrollActionTarget = "ds_target";
//  endregion -- Attrs

    private PlaceholderAction action;

    /**
     * Read from index 0; it stays 0 when the attribute is missing.
     */
    private int targetResId;

    public SolleVikFadeOnScrollActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikFadeOnScrollActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikFadeOnScrollActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Null attrs from the one-argument constructor still give the fallback 0 for the target.
     */
    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ActionViewAttributes.fadeOnScrollActionView, defStyleAttr, 0);
        targetResId = ta.getResourceId(0, 0);
        ta.recycle();
    }

    @Override
    public Action getAction() {
        // Refuses early calls, because action is created only in onFinishInflate.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }

        return action;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Only the filter is taken from the children; with no filter child a BooleanFilter is
        // used.
        final List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new PlaceholderAction(
                targetResId,
                SolleVikActionViewUtils.extractFilter(children)
        );
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // XXX: Do nothing here, the view itself has no use
    }

    /**
     * Affects only an action built after this call.
     */
    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

}
