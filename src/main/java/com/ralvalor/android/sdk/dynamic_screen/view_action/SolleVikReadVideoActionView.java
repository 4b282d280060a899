/*
 * Turns an XML element into an IdleAction holding only a target view ID and a filter taken from
 * its child views. The constructors read the target attribute, onFinishInflate builds the action,
 * and getAction returns it. It collects no next-action candidates, unlike most of the other action
 * views here.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.IdleAction;

import java.util.List;

public class SolleVikReadVideoActionView extends ViewGroup implements SolleVikActionView {

    public static final String ds_readVideoActionTarget = "ds_target";

    private IdleAction action;
    @IdRes private int targetResId;

    public SolleVikReadVideoActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikReadVideoActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikReadVideoActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Empty: the children are never positioned and serve only as input to onFinishInflate.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing to do.
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        // Reads targetResId at this moment; a later setTargetResId call does not change this
        // action.
        action = new IdleAction(
                targetResId,
                SolleVikActionViewUtils.extractFilter(children)
        );
    }

    private void extractAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, ActionViewAttributes.ReadVideoAction, defStyleAttr, 0
        );

        // Index 0 of ActionViewAttributes.ReadVideoAction; an unset target gives 0.
        targetResId = typedArray.getResourceId(0, 0);

        typedArray.recycle();
    }

    @NonNull
    @Override
    public Action getAction() {
        // action is null until onFinishInflate runs, so a view built in code fails here unless
        // that call was made.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }

    public void setTargetResId(@IdRes int targetResId) {
        this.targetResId = targetResId;
    }

}
