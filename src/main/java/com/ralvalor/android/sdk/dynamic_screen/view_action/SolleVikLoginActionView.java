/*
 * Assembles a LoginAction from XML: three resource references read from styled attributes, plus
 * next-action candidates and a filter taken from the views nested inside. Constructors call
 * extractAttrs, and setTargetResId, setEmail and setPassword can replace the ids until inflation
 * ends. onFinishInflate reads the fields and the collected children once to build the action,
 * which getAction then returns.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.LoginAction;

import java.util.List;

public class SolleVikLoginActionView extends ViewGroup implements SolleVikActionView {
    public static final String ds_loginActionTarget = "ds_target";
    public static final String ds_loginActionEmail = "ds_loginActionEmail";
    public static final String ds_loginActionPassword = "ds_loginActionPassword";

    private int targetResId;
    private int emailResId;
    private int passwordResId;
    private LoginAction action;

    public SolleVikLoginActionView(Context context) {
        super(context);
        extractAttrs(context, null, 0);
    }

    public SolleVikLoginActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
    }

    public SolleVikLoginActionView(Context context,
                                        AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs, defStyleAttr);
    }

    private void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, ActionViewAttributes.LoginAction, defStyleAttr, 0);
        // All three values are resource ids that default to 0 when unset: index 2 is the target, 0
        // the email reference and 1 the password reference.
        targetResId = a.getResourceId(2, 0);
        emailResId = a.getResourceId(0, 0);
        passwordResId = a.getResourceId(1, 0);
        a.recycle();
    }

    /**
     * The body is empty, so nested children are never positioned by this group.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // One child list serves both extractor calls, so the children are collected only once.
        List<View> allNestedChildren = SolleVikActionViewUtils.collectChildren(this);

        action = new LoginAction(
                targetResId,
                emailResId,
                passwordResId,
                SolleVikActionViewUtils.extractNextActionCandidates(allNestedChildren),
                SolleVikActionViewUtils.extractFilter(allNestedChildren)
        );
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    /**
     * Takes a resource id, not an email string, and stores it in emailResId.
     */
    public void setEmail(int emailResId) {
        this.emailResId = emailResId;
    }

    public void setPassword(int passwordResId) {
        this.passwordResId = passwordResId;
    }

    @Override
    public Action getAction() {
        // The action is null until onFinishInflate has run for this instance.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }
}
