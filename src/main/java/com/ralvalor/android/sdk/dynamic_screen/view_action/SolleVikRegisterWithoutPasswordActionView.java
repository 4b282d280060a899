/*
 * Builds a RegisterWithoutPasswordAction from four settings: target, email field, terms checkbox
 * and an inverse flag. The settings come from styled attributes in the constructors or from the
 * setters. Values taken from the child views are added when onFinishInflate runs. That call
 * freezes the current field values into the action, and before it getAction throws an
 * IllegalStateException.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.RegisterWithoutPasswordAction;

import java.util.List;

public class SolleVikRegisterWithoutPasswordActionView extends ViewGroup implements SolleVikActionView {

    /**
     * Attribute name strings; the target and checkbox names share their values with the Google
     * registration view.
     */
    public static final String ds_registerWithoutPasswordActionTarget = "ds_target";
    public static final String ds_registerWithoutPasswordActionEmail = "ds_registerWithoutPasswordActionEmail";
    public static final String ds_registerWithoutPasswordActionTermsAcceptanceCheckbox = "ds_termsAcceptanceCheckbox";
    public static final String ds_registerWithoutPasswordActionTermsAcceptanceCheckboxInverse = "ds_termsAcceptanceCheckboxInverse";

    private RegisterWithoutPasswordAction action;
    private int targetResId;
    private int emailResId;
    private int termsAcceptanceCheckboxResId;
    private boolean termsAcceptanceCheckboxInverse;

    public SolleVikRegisterWithoutPasswordActionView(Context context) {
        super(context);

        extractAttrs(context, null, 0);
    }

    public SolleVikRegisterWithoutPasswordActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
    }

    public SolleVikRegisterWithoutPasswordActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Reads the four settings. A null AttributeSet from the one-argument constructor leaves theme
     * values or the defaults. Each default is the field's current value: 0 for the ids and false
     * for the flag.
     */
    private void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs,
                ActionViewAttributes.registerWithoutPasswordActionAttrs,
                defStyleAttr,
                0
        );
        // Indices follow registerWithoutPasswordActionAttrs, not the field order. Email is read
        // from index 0 and target from index 1, so any reordering of that array must be mirrored
        // here.
        targetResId = styledAttributes.getResourceId(1, targetResId);
        emailResId = styledAttributes.getResourceId(0, emailResId);
        termsAcceptanceCheckboxResId = styledAttributes.getResourceId(2, termsAcceptanceCheckboxResId);
        termsAcceptanceCheckboxInverse = styledAttributes.getBoolean(3, termsAcceptanceCheckboxInverse);
        // Values are already held in fields, so the TypedArray can be returned to the framework.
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
     * Empty body, so children are never positioned.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // do nothing
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The int and boolean arguments are passed by value, so setter calls made after this point
        // update only the fields, not this action.
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new RegisterWithoutPasswordAction(
                targetResId,
                emailResId,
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

    /**
     * The argument is stored as the email resource id. Like the other setters, it only counts if
     * called before onFinishInflate.
     */
    public void setEmail(int email) {
        this.emailResId = email;
    }
}
