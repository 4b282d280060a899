/*
 * Builds a LoginFacebookAction whose target comes from a styled attribute and whose next-action
 * candidates and filter come from the child views nested under this group. Each constructor
 * delegates to extractAttrs. setTargetResId matters only if called before onFinishInflate, which
 * constructs the action, and getAction exposes the result.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.LoginFacebookAction;

import java.util.List;

public class SolleVikLoginFacebookActionView extends ViewGroup implements SolleVikActionView {
    public static final String ds_loginActionTarget = "ds_target";

    private int targetResId;
    private LoginFacebookAction action;

    public SolleVikLoginFacebookActionView(Context context) {
        super(context);
        extractAttrs(context, null, 0);
    }

    public SolleVikLoginFacebookActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
    }

    public SolleVikLoginFacebookActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs, defStyleAttr);
    }

    private void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // With the Context-only constructor attrs is null, so the value can come only from the
        // theme or else falls back to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, ActionViewAttributes.LoginFacebookAction, defStyleAttr, 0);
        targetResId = a.getResourceId(0, 0);
        a.recycle();
    }

    /**
     * The body is empty, so children are never placed by this group.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // This runs after inflation has added every child, so children declared in XML are
        // included in the list.
        List<View> allNestedChildren = SolleVikActionViewUtils.collectChildren(this);

        action = new LoginFacebookAction(
                targetResId,
                SolleVikActionViewUtils.extractNextActionCandidates(allNestedChildren),
                SolleVikActionViewUtils.extractFilter(allNestedChildren)
        );
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    @Override
    public Action getAction() {
        // Guards against use before onFinishInflate has built the action.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }
}
