/*
 * Reads one target resource id from styled attributes, or takes it from setTargetResId. Once
 * inflation finishes, it wraps the id with a filter taken from the child views into a
 * SimpleAction. getAction throws an IllegalStateException when called before then.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.SimpleAction;

import java.util.List;

public class SolleVikShowPasswordActionView extends ViewGroup implements SolleVikActionView {

    public static final String ds_showPasswordActionTarget = "ds_target";

    private int targetResId;

    private SimpleAction action;

    public SolleVikShowPasswordActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikShowPasswordActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikShowPasswordActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs,
                ActionViewAttributes.showPasswordActionAttrs,
                defStyleAttr,
                0
        );
        // Index 0 of showPasswordActionAttrs. The id is 0 when the attribute is absent from both
        // the attribute set and the theme.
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
        // Built once from the target id held at this moment. A later setTargetResId changes only
        // the field.
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new SimpleAction(
                targetResId,
                SolleVikActionViewUtils.extractFilter(children)
        );
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }
}
