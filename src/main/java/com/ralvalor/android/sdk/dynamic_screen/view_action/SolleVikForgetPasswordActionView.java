/*
 * Creates a ForgetPasswordAction for a dynamic screen. Two resource ids come from the styled
 * attributes: the target and the email source. onFinishInflate joins them with the actions of
 * child action views and the first child filter, or a BooleanFilter if none exists. getAction is
 * valid only after that. setTargetResId and setEmail must run before inflation ends to change the
 * built action.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.ForgetPasswordAction;

import java.util.List;

/**
 * This view wraps a forget password action.
 *
 * Its child filter and action views define the action's filter and next action candidates.
 */
public class SolleVikForgetPasswordActionView extends ViewGroup implements SolleVikActionView {

//  region -- Attrs
    public static final String ds_forgetPasswordActionTarget = "ds_target";

    /**
     * Names the email attribute, which extractAttrs reads as a resource id at index 0.
     */
    public static final String ds_forgetPasswordActionEmail = "ds_forgetPasswordActionEmail";
//  endregion -- Attrs

    private ForgetPasswordAction action;

    /**
     * 0 when the target attribute is missing.
     */
    private int targetResId;

    /**
     * A resource id, not the email text itself; it is 0 when absent.
     */
    private int emailResId;

    public SolleVikForgetPasswordActionView(Context context) {
        super(context);
        extractAttrs(context, null, 0);
    }

    public SolleVikForgetPasswordActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
    }

    public SolleVikForgetPasswordActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Index 1 holds the target and index 0 the email; both use 0 as the fallback, including when
     * attrs is null.
     */
    private void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ActionViewAttributes.forgetPasswordActionView, defStyleAttr, 0);
        targetResId = typedArray.getResourceId(1, 0);
        emailResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
    }

    @Override
    public Action getAction() {
        // Calls before onFinishInflate find action null and throw.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }

        return action;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The candidate list keeps layout order, and only the first filter child is used.
        final List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new ForgetPasswordAction(
                targetResId,
                emailResId,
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
     * Takes a resource id, matching the attribute read, not a string address.
     */
    public void setEmail(int emailResId) {
        this.emailResId = emailResId;
    }
}
