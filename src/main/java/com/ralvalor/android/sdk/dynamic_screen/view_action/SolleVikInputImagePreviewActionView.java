/*
 * Turns XML attributes and nested child views into an InputImageAction that other code fetches
 * through getAction. Constructors read a target resource id and an image id via extractAttributes.
 * The setters can replace those values only until onFinishInflate copies them, together with a
 * filter extracted from the nested children, into the action.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.InputImageAction;

import java.util.List;

public class SolleVikInputImagePreviewActionView extends ViewGroup implements SolleVikActionView {

    public static final String ds_inputImageImportActionTarget = "ds_target";
    public static final String ds_inputImageImportId = "ds_inputImageImportId";
    private int targetResId;
    private String inputImageId;
    private InputImageAction action;

    public SolleVikInputImagePreviewActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikInputImagePreviewActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikInputImagePreviewActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, ActionViewAttributes.InputImagePreviewAction, defStyleAttr, 0);
        // Index 1 holds the target reference and gives 0 when absent; index 0 is read as a string
        // and is null when unset.
        targetResId = a.getResourceId(1, 0);
        inputImageId = a.getString(0);
        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // No onLayout behaviour required
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // This runs after inflation, so all children declared in XML are present when the list is
        // built.
        List<View> allNestedChildren = SolleVikActionViewUtils.collectChildren(this);

        action = new InputImageAction(
                targetResId,
                inputImageId,
                SolleVikActionViewUtils.extractFilter(allNestedChildren)
        );
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    public void setInputImageId(String inputImageId) {
        this.inputImageId = inputImageId;
    }

    @Override
    public Action getAction() {
        // Throws for any instance whose onFinishInflate has not run, such as one created only
        // through the Context constructor and never inflated.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }
}
