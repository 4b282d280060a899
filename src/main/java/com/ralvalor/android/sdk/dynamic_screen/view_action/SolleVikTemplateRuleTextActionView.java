/*
 * Builds an EmptyAction that carries only a target view id and a filter derived from the child
 * views. The one- and two-argument constructors delegate to the three-argument one, which reads
 * the target from styled attributes. onFinishInflate then creates the action, and getAction fails
 * until it has.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.EmptyAction;

import java.util.List;

/**
 * View action for {@link EmptyAction}.
 */
public final class SolleVikTemplateRuleTextActionView extends ViewGroup implements SolleVikActionView {

    public static final Companion Companion = new Companion();

    public static final String ds_templateRuleTextActionTarget = "ds_target";

    private int targetResId;

    private EmptyAction action;

    public SolleVikTemplateRuleTextActionView(Context context) {
        this(context, null, 0);
    }

    public SolleVikTemplateRuleTextActionView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SolleVikTemplateRuleTextActionView(Context context, AttributeSet attributeSet, int attr) {
        super(context, attributeSet, attr);
        extractAttrs(context, attributeSet);
    }

    @Override
    public Action getAction() {
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }

    private final void extractAttrs(Context context, AttributeSet attrs) {
        // Without an attribute set nothing is read, so targetResId stays 0 unless setTargetResId
        // is called before inflation finishes.
        if (attrs == null) {
            return;
        }

        // No default style is passed here; the defStyleAttr given to the constructor reaches only
        // the superclass.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, ActionViewAttributes.TEMPLATE_RULE_TEXT_STYLEABLE, 0, 0);
        try {
            targetResId = styledAttrs.getResourceId(0, 0);
        } finally {
            // Sits in the finally block, so the array is recycled even if reading the id throws.
            styledAttrs.recycle();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        // targetResId is read at this moment, so a later setTargetResId does not change the built
        // action.
        action = new EmptyAction(targetResId, SolleVikActionViewUtils.extractFilter(children));
    }

    public final void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
