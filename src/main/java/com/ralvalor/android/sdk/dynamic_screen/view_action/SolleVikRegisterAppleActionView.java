/*
 * Turns an XML element into a RegisterAppleAction carrying a target view ID, a terms checkbox view
 * ID and an inverse flag for that checkbox. It also adds next-action candidates and a filter taken
 * from its children. The constructors read these values from attributes and the setters can
 * replace them. onFinishInflate packs their values at that moment into the action that getAction
 * returns, so setter calls after that point are not reflected.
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
import app.action.RegisterAppleAction;

import java.util.List;

public class SolleVikRegisterAppleActionView extends ViewGroup
        implements SolleVikActionView {

    public static final String ds_registerAppleActionTarget = "ds_target";
    public static final String ds_registerAppleActionTermsAcceptanceCheckbox = "ds_termsAcceptanceCheckbox";
    public static final String ds_registerAppleActionTermsAcceptanceCheckboxInverse = "ds_termsAcceptanceCheckboxInverse";

    private RegisterAppleAction action;
    @IdRes private int targetResId;
    @IdRes private int termsAcceptanceCheckboxResId;
    private boolean termsAcceptanceCheckboxInverse;

    public SolleVikRegisterAppleActionView(Context context) {
        super(context);
        extractAttrs(context, null, 0);
    }

    public SolleVikRegisterAppleActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
    }

    public SolleVikRegisterAppleActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Empty: child views are never positioned and serve only as input to onFinishInflate.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing to do here.
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        // The checkbox ID is 0 when neither the attribute nor the setter supplied one.
        action = new RegisterAppleAction(
                targetResId,
                termsAcceptanceCheckboxResId,
                termsAcceptanceCheckboxInverse,
                SolleVikActionViewUtils.extractNextActionCandidates(children),
                SolleVikActionViewUtils.extractFilter((children))
        );
    }

    private void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, ActionViewAttributes.RegisterAppleAction, defStyleAttr, 0
        );

        // Indices in ActionViewAttributes.RegisterAppleAction: target 0, checkbox 1, inverse flag
        // 2; unset entries give 0 or false.
        targetResId = typedArray.getResourceId(0, 0);
        termsAcceptanceCheckboxResId = typedArray.getResourceId(1, 0);
        termsAcceptanceCheckboxInverse = typedArray.getBoolean(2, false);
        typedArray.recycle();
    }

    @NonNull
    @Override
    public Action getAction() {
        // Fails fast if asked before inflation has finished.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }

    public void setTargetResId(@IdRes int targetResId) {
        this.targetResId = targetResId;
    }

    public void setTermsAcceptanceCheckboxResId(@IdRes int termsAcceptanceCheckboxResId) {
        this.termsAcceptanceCheckboxResId = termsAcceptanceCheckboxResId;
    }

    /**
     * Stores the flag for the next onFinishInflate; it does not touch an action already built.
     */
    public void setTermsAcceptanceCheckboxInverse(boolean termsAcceptanceCheckboxInverse) {
        this.termsAcceptanceCheckboxInverse = termsAcceptanceCheckboxInverse;
    }

}
