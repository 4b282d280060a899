/*
 * Builds an AnalyticsEventAction from a layout element. The target resource id and an event
 * payload string come from the styled attributes at construction. onFinishInflate then joins them
 * with the actions of child action views and the first child filter. getAction is valid only after
 * that point. The setters change the inputs for an action built later, not one that already
 * exists.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.AnalyticsEventAction;

import java.util.List;

/**
 * This view wraps a click action.
 *
 * Its child filter and action views define the action's filter and next action candidates.
 */
public class SolleVikClickActionView extends ViewGroup implements SolleVikActionView {

//  region -- Attrs
    public static final String ds_clickActionTarget = "ds_target";

    /**
     * Layout attribute name for the payload; extractAttrs reads it by index 0, not by this string.
     */
    public static final String ds_clickActionEventPayload = "ds_clickActionEventPayload";
//  endregion -- Attrs

    private AnalyticsEventAction action;

    /**
     * 0 when no target attribute is present.
     */
    private int targetResId;

    /**
     * Null when the attribute is absent; it is passed to the action without any substitute value.
     */
    private String eventPayload;

    public SolleVikClickActionView(Context context) {
        super(context);
        extractAttrs(context, null, 0);
    }

    public SolleVikClickActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
    }

    public SolleVikClickActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Index 1 holds the target id and index 0 the payload; with null attrs these come back as 0
     * and null.
     */
    private void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ActionViewAttributes.clickActionView, defStyleAttr, 0);
        targetResId = typedArray.getResourceId(1, 0);
        eventPayload = typedArray.getString(0);
        typedArray.recycle();
    }

    @Override
    public Action getAction() {
        // Guards against use before onFinishInflate has built the action.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }

        return action;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Child action views have already finished inflating, so their getAction calls succeed
        // here.
        final List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new AnalyticsEventAction(
                targetResId,
                eventPayload,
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
     * Only matters before onFinishInflate; the built action keeps the payload it was given.
     */
    public void setEventPayload(String eventPayload) {
        this.eventPayload = eventPayload;
    }
}
