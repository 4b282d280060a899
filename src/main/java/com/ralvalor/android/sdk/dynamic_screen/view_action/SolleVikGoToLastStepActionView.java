/*
 * Builds a TrackEventAction from a layout element. The target resource id and an event payload
 * come from the styled attributes, and a missing payload becomes an empty string. onFinishInflate
 * combines these with the actions of child action views and the first child filter. getAction is
 * valid only after that. The setters change the inputs for an action built later.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.TrackEventAction;

import java.util.List;

/**
 * This view wraps a go to last step action.
 *
 * Its child filter and action views define the action's filter and next action candidates.
 */
public class SolleVikGoToLastStepActionView extends ViewGroup implements SolleVikActionView {

//  region -- Attrs
    public static final String ds_goToLastStepActionTarget = "ds_target";

    /**
     * Layout attribute name for the payload, read by index 0 rather than by this string.
     */
    public static final String ds_goToLastStepEventPayload = "ds_goToLastStepEventPayload";
//  endregion -- Attrs

    private TrackEventAction action;

    /**
     * 0 when the target attribute is absent.
     */
    private int targetResId;

    /**
     * After attribute extraction this is never null, because an absent value becomes an empty
     * string.
     */
    private String eventPayload;

    public SolleVikGoToLastStepActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikGoToLastStepActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikGoToLastStepActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Index 1 holds the target and index 0 the payload; with null attrs this gives 0 and, after
     * the fallback, an empty payload.
     */
    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ActionViewAttributes.goToLastStepActionView, defStyleAttr, 0);
        targetResId = ta.getResourceId(1, 0);
        eventPayload = ta.getString(0);
        // getString returns null for an unset attribute, so an empty string is substituted before
        // the action is built.
        if (eventPayload == null) {
            eventPayload = "";
        }
        ta.recycle();
    }

    @Override
    public Action getAction() {
        // Guards against reading the action before onFinishInflate has created it.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }

        return action;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Child action views are already inflated here, so each contributes its action as a
        // candidate.
        final List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new TrackEventAction(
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
     * Skips the empty-string fallback, so a null passed here reaches the action as null; call it
     * before inflation ends.
     */
    public void setEventPayload(String eventPayload) {
        this.eventPayload = eventPayload;
    }
}
