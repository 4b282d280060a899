/*
 * Turns XML attributes into a NavigateAction holding a target, a screen name, a
 * transparent-destination flag and a filter from nested child views. Constructors read the
 * attributes, the setters may overwrite the fields, and onFinishInflate copies the current values
 * into the action. Only the filter is taken from the children; no next-action candidates are
 * passed. getAction returns the action and throws until it exists.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.NavigateAction;

import java.util.List;

public class SolleVikNavigateActionView extends ViewGroup implements SolleVikActionView {
    public static final String ds_navigateActionTarget = "ds_target";
    public static final String ds_navigateActionScreenName = "ds_navigateActionScreenName";
    public static final String ds_transparentScreenDestination = "ds_transparentScreenDestination";

    private int targetResId;
    private String screenName;
    private boolean transparentScreenDestination = false;
    private NavigateAction action;

    public SolleVikNavigateActionView(Context context) {
        super(context);
        extractAttrs(context, null, 0);
    }

    public SolleVikNavigateActionView(Context context,
                                           AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
    }

    public SolleVikNavigateActionView(Context context,
                                           AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs, defStyleAttr);
    }

    private void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, ActionViewAttributes.NavigateAction, defStyleAttr, 0);
        // Index 1 is the target, with the field's current value of 0 as fallback. Index 0 is the
        // screen name, null if unset, and index 2 is the flag.
        targetResId = a.getResourceId(1, targetResId);
        screenName = a.getString(0);
        transparentScreenDestination = a.getBoolean(2, transparentScreenDestination);
        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        List<View> allNestedChildren = SolleVikActionViewUtils.collectChildren(this);
        // Arguments go target, screen name, flag, filter. Values set through the setters after
        // this call are not seen by the action.
        action = new NavigateAction(targetResId, screenName,transparentScreenDestination, SolleVikActionViewUtils.extractFilter(allNestedChildren));
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setTransparentScreenDestination(boolean transparentScreenDestination) {
        this.transparentScreenDestination = transparentScreenDestination;
    }

    @Override
    public Action getAction() {
        // Null until onFinishInflate has run.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }
}
