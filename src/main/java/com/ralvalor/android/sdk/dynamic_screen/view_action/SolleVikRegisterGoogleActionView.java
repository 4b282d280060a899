/*
 * Turns styled attributes into a RegisterGoogleAction. Each constructor reads the target id, the
 * terms checkbox id and an inverse flag into fields, and the setters can replace them.
 * onFinishInflate then builds the action from these fields plus values drawn from the child views.
 * getAction throws until that build has run, so the setters change the action only when called
 * before inflation ends.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.RegisterGoogleAction;

import java.util.List;

public class SolleVikRegisterGoogleActionView extends ViewGroup implements SolleVikActionView {

    /**
     * Attribute name strings; "ds_target" is the same value used by the other action views in this
     * package.
     */
    public static final String ds_registerGoogleActionTarget = "ds_target";
    public static final String ds_registerGoogleActionTermsAcceptanceCheckbox = "ds_termsAcceptanceCheckbox";
    public static final String ds_registerGoogleActionTermsAcceptanceCheckboxInverse = "ds_termsAcceptanceCheckboxInverse";

    private RegisterGoogleAction action;
    private int targetResId;
    private int termsAcceptanceCheckboxResId;
    private boolean termsAcceptanceCheckboxInverse;

    public SolleVikRegisterGoogleActionView(Context context) {
        super(context);
        extractAttrs(context, null, 0);
    }

    public SolleVikRegisterGoogleActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
    }

    public SolleVikRegisterGoogleActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs, defStyleAttr);
    }

    /**
     * The one-argument constructor passes a null AttributeSet and style 0, so only the theme can
     * then supply values before the defaults apply.
     */
    private void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs,
                ActionViewAttributes.registerGoogleActionAttrs,
                defStyleAttr,
                0
        );
        // The indices are positions in registerGoogleActionAttrs, so reordering that array changes
        // which attribute feeds each field. Each default is the field's current value, which at
        // construction is 0 or false.
        targetResId = styledAttributes.getResourceId(0, targetResId);
        termsAcceptanceCheckboxResId = styledAttributes.getResourceId(1, termsAcceptanceCheckboxResId);
        termsAcceptanceCheckboxInverse = styledAttributes.getBoolean(2, termsAcceptanceCheckboxInverse);
        // All values are copied into fields first, because the TypedArray must not be read after
        // recycle.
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
     * Left empty, so child views are never positioned.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // do nothing
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The same children list feeds both extractors. The action is built once here, from the
        // field values as they stand now.
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new RegisterGoogleAction(
                targetResId,
                termsAcceptanceCheckboxResId,
                termsAcceptanceCheckboxInverse,
                SolleVikActionViewUtils.extractNextActionCandidates(children),
                SolleVikActionViewUtils.extractFilter(children)
        );
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    public void setTermsAcceptanceCheckboxResId(int termsAcceptanceCheckboxResId) {
        this.termsAcceptanceCheckboxResId = termsAcceptanceCheckboxResId;
    }

    public void setTermsAcceptanceCheckboxInverse(boolean termsAcceptanceCheckboxInverse) {
        this.termsAcceptanceCheckboxInverse = termsAcceptanceCheckboxInverse;
    }
}
