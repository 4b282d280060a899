/*
 * Creates an OfferPremiumPassAction from a target attribute and from next-action candidates and a
 * filter found among the nested child views. Constructors read the attribute via extractAttrs, and
 * setTargetResId can replace it before inflation ends. onFinishInflate builds the action that
 * getAction returns.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.OfferPremiumPassAction;

import java.util.List;

public class SolleVikOfferPremiumPassActionView extends ViewGroup implements SolleVikActionView {

    public static final String ds_offerPremiumPassActionTarget = "ds_target";

    private int targetResId;
    private OfferPremiumPassAction action;

    public SolleVikOfferPremiumPassActionView(Context context) {
        super(context);
        extractAttrs(context, null);
    }

    public SolleVikOfferPremiumPassActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs);
    }

    public SolleVikOfferPremiumPassActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr goes only to super; extractAttrs resolves attributes with a default style
        // attribute of 0.
        extractAttrs(context, attrs);
    }

    private void extractAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ActionViewAttributes.OfferPremiumPassAction, 0, 0);
        // The try/finally recycles the TypedArray even if the read throws.
        try {
            targetResId = ta.getResourceId(0, 0);
        } finally {
            ta.recycle();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Gathered once, after all XML children are attached, and then shared by both extractor
        // calls.
        List<View> allNestedChildren = SolleVikActionViewUtils.collectChildren(this);

        action = new OfferPremiumPassAction(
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
        if (action == null) {
            // Null here means onFinishInflate has not run.
            throw new IllegalStateException("getAction should be called after inflate.");
        }
        return action;
    }
}
