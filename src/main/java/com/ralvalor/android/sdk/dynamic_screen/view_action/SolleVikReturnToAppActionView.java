/*
 * Holds one target resource id, read from styled attributes or set through setTargetResId. At the
 * end of inflation it builds a ReturnToAppAction from that id plus values taken from the child
 * views. getAction throws an IllegalStateException when asked before that build.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.ReturnToAppAction;

import java.util.List;

public class SolleVikReturnToAppActionView extends ViewGroup implements SolleVikActionView {

    public static final String ds_returnToAppActionTarget = "ds_target";

    private int targetResId;

    private ReturnToAppAction action;

    public SolleVikReturnToAppActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikReturnToAppActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikReturnToAppActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Runs from every constructor. A null AttributeSet leaves only theme values or the default.
     */
    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs,
                ActionViewAttributes.returnToAppActionAttrs,
                defStyleAttr,
                0
        );
        // Unlike the register views, the default is a literal 0 rather than the field's value, so
        // a missing attribute gives 0.
        targetResId = styledAttributes.getResourceId(0, 0);
        styledAttributes.recycle();
    }

    @Override
    public Action getAction() {
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }

    /**
     * Empty, so children are never positioned.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // do nothing
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Builds the action once, with the target id current at this moment. A later
        // setTargetResId changes only the field.
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new ReturnToAppAction(
                targetResId,
                SolleVikActionViewUtils.extractNextActionCandidates(children),
                SolleVikActionViewUtils.extractFilter(children)
        );
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }
}
