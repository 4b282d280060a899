/*
 * Configures a ToggleAction from a target resource id and a looping flag. Both are read from
 * styled attributes in the constructors or replaced through the setters. onFinishInflate builds
 * the action from these fields and a filter drawn from the child views. Unlike the register and
 * return views here, it passes no next-action candidates. getAction throws an
 * IllegalStateException until the action exists.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.ToggleAction;

import java.util.List;

public class SolleVikSetVideoReaderLoopingActionView extends ViewGroup implements SolleVikActionView {

    /**
     * Attribute name strings. The target name matches the other action views, and the looping name
     * is specific to this view.
     */
    public static final String ds_setVideoReaderLoopingActionTarget      = "ds_target";
    public static final String ds_setVideoReaderLoopingActionLooping = "ds_setVideoReaderLooping";

    private int targetResId;
    private boolean videoLooping;

    private ToggleAction action;

    public SolleVikSetVideoReaderLoopingActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikSetVideoReaderLoopingActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikSetVideoReaderLoopingActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs,
                ActionViewAttributes.setVideoReaderLoopingActionAttrs,
                defStyleAttr,
                0
        );
        // Index 1 of setVideoReaderLoopingActionAttrs is the target and index 0 the looping flag.
        // Missing attributes give 0 and false.
        targetResId = styledAttributes.getResourceId(1, 0);
        videoLooping = styledAttributes.getBoolean(0, false);
        styledAttributes.recycle();
    }

    @Override
    public Action getAction() {
        // action is only assigned in onFinishInflate, so a null here means inflation has not
        // finished.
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
        // The children are used only for the filter in this view.
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new ToggleAction(
                targetResId,
                videoLooping,
                SolleVikActionViewUtils.extractFilter(children)
        );
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    /**
     * The boolean is copied into the action at construction, so changing it afterwards does not
     * affect an existing action.
     */
    public void setVideoLooping(boolean videoLooping) {
        this.videoLooping = videoLooping;
    }
}
