/*
 * Converts styled XML attributes into an InputTextAction. The action carries a target, a text id,
 * minimum and maximum lengths with their error strings, and a filter taken from nested child
 * views. Constructors fill the fields through extractAttributes, the setters can overwrite them,
 * and onFinishInflate builds the action from whatever the fields hold at that moment. getAction
 * works only after that and throws otherwise; setter calls made later do not change the action it
 * returns.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.InputTextAction;

import java.util.List;

public class SolleVikInputTextActionView extends ViewGroup implements SolleVikActionView {
    public static final String ds_inputTextActionTarget = "ds_target";
    public static final String ds_inputTextId = "ds_inputTextId";
    public static final String ds_inputTextMinLength = "ds_inputTextMinLength";
    public static final String ds_inputTextMaxLength = "ds_inputTextMaxLength";
    public static final String ds_inputTextMinError = "ds_inputTextMinError";
    public static final String ds_inputTextMaxError = "ds_inputTextMaxError";

    private int targetResId;
    private String inputTextId;
    /**
     * Both lengths start at 0 and also fall back to 0 when their attribute is missing, so an unset
     * limit reaches InputTextAction as 0.
     */
    private int inputTextMinLength = 0;
    private int inputTextMaxLength = 0;
    private String inputTextMinError;
    private String inputTextMaxError;

    private InputTextAction action;

    public SolleVikInputTextActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikInputTextActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikInputTextActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, ActionViewAttributes.InputTextAction, defStyleAttr, 0);
        // Indices map to fields as follows: 5 target, 0 id, 4 minimum length, 2 maximum length, 3
        // minimum error, 1 maximum error. Minimum and maximum values sit on non-adjacent indices,
        // so any change to the styleable array must keep this mapping in step.
        targetResId = a.getResourceId(5, 0);
        inputTextId = a.getString(0);
        inputTextMinLength = a.getInteger(4, 0);
        inputTextMaxLength = a.getInteger(2, 0);
        // Each error string is null when its attribute is not set.
        inputTextMinError = a.getString(3);
        inputTextMaxError = a.getString(1);
        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // No onLayout behaviour required
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        List<View> allNestedChildren = SolleVikActionViewUtils.collectChildren(this);
        // Arguments are passed as minimum length, maximum length, minimum error, maximum error.
        // The two lengths share a type, and so do the two errors, so a swapped pair would still
        // compile.
        action = new InputTextAction(
                targetResId,
                inputTextId,
                inputTextMinLength,
                inputTextMaxLength,
                inputTextMinError,
                inputTextMaxError,
                SolleVikActionViewUtils.extractFilter(allNestedChildren)
        );
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    public void setInputTextId(String inputTextId) {
        this.inputTextId = inputTextId;
    }

    public void setInputTextMinLength(int inputTextMinLength) {
        this.inputTextMinLength = inputTextMinLength;
    }

    public void setInputTextMaxLength(int inputTextMaxLength) {
        this.inputTextMaxLength = inputTextMaxLength;
    }

    public void setInputTextMinError(String inputTextMinError) {
        this.inputTextMinError = inputTextMinError;
    }

    public void setInputTextMaxError(String inputTextMaxError) {
        this.inputTextMaxError = inputTextMaxError;
    }

    @Override
    public Action getAction() {
        // Reached when onFinishInflate has not run, for example after construction from code
        // alone.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }
}
