/*
 * Turns an XML element into a RegisterAction from a target view ID, the IDs named email, password
 * and terms acceptance checkbox, and an inverse flag for that checkbox. Next-action candidates and
 * a filter from the children are added too. The constructors fill these values from attributes and
 * the setters may overwrite them. onFinishInflate then freezes their current values into the
 * action that getAction returns.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.RegisterAction;

import java.util.List;

public class SolleVikRegisterActionView extends ViewGroup implements SolleVikActionView {

    public static final String ds_registerActionTarget = "ds_target";
    public static final String ds_registerActionTermsAcceptanceCheckbox = "ds_termsAcceptanceCheckbox";
    public static final String ds_registerActionTermsAcceptanceCheckboxInverse = "ds_termsAcceptanceCheckboxInverse";
    public static final String ds_registerActionEmail = "ds_registerActionEmail";
    public static final String ds_registerActionPassword = "ds_registerActionPassword";

    private RegisterAction action;
    @IdRes private int targetResId;
    @IdRes private int emailResId;
    @IdRes private int passwordResId;
    @IdRes private int termsAcceptanceCheckboxResId;
    private boolean termsAcceptanceCheckboxInverse;

    public SolleVikRegisterActionView(Context context) {
        super(context);
        extractAttrs(context, null, 0);
    }

    public SolleVikRegisterActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
    }

    public SolleVikRegisterActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing to do here.
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        // The target, email, password and checkbox IDs are all plain ints, so swapping two of them
        // here would still compile.
        action = new RegisterAction(
                targetResId,
                emailResId,
                passwordResId,
                termsAcceptanceCheckboxResId,
                termsAcceptanceCheckboxInverse,
                SolleVikActionViewUtils.extractNextActionCandidates(children),
                SolleVikActionViewUtils.extractFilter((children))
        );
    }

    private void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, ActionViewAttributes.RegisterAction, defStyleAttr, 0
        );

        // Indices in ActionViewAttributes.RegisterAction: email 0, password 1, target 2, checkbox
        // 3, inverse flag 4. Each read falls back to the field's current value, which during
        // construction is still the Java default, so an unset attribute gives 0 or false.
        this.targetResId = typedArray.getResourceId(
                2,
                targetResId
        );
        this.emailResId = typedArray.getResourceId(
                0,
                emailResId
        );
        this.passwordResId = typedArray.getResourceId(
                1,
                passwordResId
        );
        this.termsAcceptanceCheckboxResId = typedArray.getResourceId(
                3,
                termsAcceptanceCheckboxResId
        );
        this.termsAcceptanceCheckboxInverse = typedArray.getBoolean(
                4,
                termsAcceptanceCheckboxInverse
        );

        typedArray.recycle();
    }

    @NonNull
    @Override
    public Action getAction() {
        // action stays null until onFinishInflate; a view built in code needs that call before
        // getAction works.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }

    public void setTargetResId(@IdRes int targetResId) {
        this.targetResId = targetResId;
    }

    /**
     * Takes a view resource ID, stored as emailResId.
     */
    public void setEmail(@IdRes int emailResId) {
        this.emailResId = emailResId;
    }

    /**
     * Likewise a view resource ID, stored as passwordResId.
     */
    public void setPassword(@IdRes int passwordResId) {
        this.passwordResId = passwordResId;
    }

    public void setTermsAcceptanceCheckboxResId(@IdRes int termsAcceptanceCheckboxResId) {
        this.termsAcceptanceCheckboxResId = termsAcceptanceCheckboxResId;
    }

    /**
     * Like the other setters, this only reaches the action if called before onFinishInflate.
     */
    public void setTermsAcceptanceCheckboxInverse(boolean termsAcceptanceCheckboxInverse) {
        this.termsAcceptanceCheckboxInverse = termsAcceptanceCheckboxInverse;
    }

}
