/*
 * Builds an InputImageImportAction from styled XML attributes and from the views nested inside
 * this group. Each constructor reads the attributes into fields through extractAttributes, and the
 * setters may then overwrite those fields. onFinishInflate, which the framework calls once
 * inflation has added all children, copies the current field values and a filter from the nested
 * children into the action. getAction returns that action and throws if it does not exist yet, so
 * setter calls made after inflation never reach it.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.InputImageImportAction;

import java.util.List;

public class SolleVikInputImageImportActionView extends ViewGroup implements SolleVikActionView {
    public static final String ds_inputImageImportActionTarget = "ds_target";
    public static final String ds_inputImageImportId = "ds_inputImageImportId";
    public static final String ds_inputImageImportMaxWidthPixel = "ds_inputImageImportMaxWidthPixel";
    public static final String ds_inputImageImportMaxHeightPixel = "ds_inputImageImportMaxHeightPixel";

    private int targetResId;
    private String inputImageId;
    /**
     * -1 is both the starting value and the fallback when the attribute is absent, so a missing
     * limit stays -1 rather than 0.
     */
    private int inputImageImportMaxWidth = -1;
    private int inputImageImportMaxHeight = -1;
    private InputImageImportAction action;

    public SolleVikInputImageImportActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikInputImageImportActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikInputImageImportActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Indices follow the InputImageImportAction styleable array, not argument order: 3 feeds
        // the target, 0 the id, 2 the width limit and 1 the height limit. Swapping 1 and 2 would
        // cross width and height without any error.
        TypedArray a = context.obtainStyledAttributes(attrs, ActionViewAttributes.InputImageImportAction, defStyleAttr, 0);
        targetResId = a.getResourceId(3, 0);
        inputImageId = a.getString(0);
        inputImageImportMaxWidth = a.getInt(2, -1);
        inputImageImportMaxHeight = a.getInt(1, -1);
        // Every value is copied into a field before the TypedArray is recycled, because it cannot
        // be read afterwards.
        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // No onLayout behaviour required
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The child list is gathered once, after inflation has attached every child, and then
        // passed to extractFilter.
        List<View> allNestedChildren = SolleVikActionViewUtils.collectChildren(this);

        action = new InputImageImportAction(
                targetResId,
                inputImageId,
                inputImageImportMaxWidth,
                inputImageImportMaxHeight,
                SolleVikActionViewUtils.extractFilter(allNestedChildren)
        );
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    public void setInputImageId(String inputImageId) {
        this.inputImageId = inputImageId;
    }

    public void setInputImageImportMaxWidth(int inputImageImportMaxWidth) {
        this.inputImageImportMaxWidth = inputImageImportMaxWidth;
    }

    public void setInputImageImportMaxHeight(int inputImageImportMaxHeight) {
        this.inputImageImportMaxHeight = inputImageImportMaxHeight;
    }

    @Override
    public Action getAction() {
        // A view built in code and never inflated stays null here, since only onFinishInflate
        // assigns the action.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }
}
