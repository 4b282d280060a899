/*
 * Creates a LoginOtherAction from a target attribute read through the LoginOtherAction styleable,
 * adding next-action candidates and a filter extracted from nested child views. Constructors read
 * the attribute, and setTargetResId may change it before inflation completes. onFinishInflate
 * turns the field values into the action that getAction returns.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.LoginOtherAction;

import java.util.List;

public class SolleVikLoginGoogleActionView extends ViewGroup implements SolleVikActionView {
    public static final String ds_loginActionTarget = "ds_target";


    private int targetResId;
    private LoginOtherAction action;

    public SolleVikLoginGoogleActionView(Context context) {
        super(context);
        extractAttrs(context, null, 0);
    }

    public SolleVikLoginGoogleActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
    }

    public SolleVikLoginGoogleActionView(Context context,
                                              AttributeSet attrs,
                                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs, defStyleAttr);
    }

    private void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, ActionViewAttributes.LoginOtherAction, defStyleAttr, 0);
        // The fallback is the field itself, which is still 0 here because it has no initializer,
        // so an unset attribute gives 0.
        targetResId = a.getResourceId(0, targetResId);
        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super.onFinishInflate, once all XML children are attached; the same list
        // feeds both extractors.
        List<View> allNestedChildren = SolleVikActionViewUtils.collectChildren(this);

        action = new LoginOtherAction(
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
        // Throws if called before onFinishInflate, for example on an instance built only in code.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }
}
