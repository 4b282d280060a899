/*
 * Builds a StringPayloadAction that pairs a target resource id and a custom screen id string with
 * the first child filter. Unlike most sibling views, it collects no next-action candidates from
 * its children. The one- and two-argument constructors chain into the three-argument one, which
 * reads attributes only when an AttributeSet exists. The custom screen id must be set by attribute
 * or setter before inflation ends, or onFinishInflate throws NullPointerException.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.StringPayloadAction;

import filter.ActionFilter;

import java.util.List;

/**
 * This view wraps a custom view action.
 *
 * Its child filter view defines the action's filter.
 */
public final class SolleVikCustomViewActionView
	extends ViewGroup
	implements SolleVikActionView {

    /**
     * Null until onFinishInflate succeeds.
     */
    private StringPayloadAction action;

    /**
     * 0 when created without attributes or when the target attribute is missing.
     */
    private int targetResId;

    /**
     * Required to be non-null by onFinishInflate.
     */
    private String customViewId;

//  region -- Attrs
    public static final String ds_customViewActionTarget = "ds_target";

    /**
     * The constant's value is ds_customScreenId, not ds_customViewId.
     */
    public static final String ds_customViewId = "ds_customScreenId";
//  endregion -- Attrs

    public SolleVikCustomViewActionView(Context context) {
        // Delegates with null attrs, which makes extractAttrs return without reading anything.
        this(context, null);
    }

    public SolleVikCustomViewActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleAttr reaches super only; extractAttrs always passes 0 for the style.
     */
    public SolleVikCustomViewActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs);
    }

    private void extractAttrs(
            Context context,
            AttributeSet attrs
    ) {
        // With no AttributeSet, targetResId stays 0 and customViewId stays null, so
        // setCustomViewId must be called before inflation finishes.
        if (attrs == null) { return; }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ActionViewAttributes.customViewActionView, 0, 0);
        // The try/finally recycles the array even if a read throws.
        try {
            targetResId = typedArray.getResourceId(1, 0);
            customViewId = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }
    }

    public final void setCustomViewId(final String customViewId) {
        this.customViewId = customViewId;
    }

    public final void setTargetResId(final int targetResId) {
        this.targetResId = targetResId;
    }

    @Override
    public Action getAction() {
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate.");
        }

        return action;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        List<View> children = SolleVikActionViewUtils.collectChildren(this);

        // The target id is used directly as the next-action id, with no candidate list.
        final int nextActionId = targetResId;
        final ActionFilter filter = SolleVikActionViewUtils.extractFilter(children);

        // Checked after the filter is extracted. Throwing here leaves action null, so later
        // getAction calls throw IllegalStateException.
        if (this.customViewId == null) {
            throw new NullPointerException();
        }
        action = new StringPayloadAction(
                nextActionId,
                filter,
                this.customViewId
        );
    }

    @Override
    public void onLayout(
            boolean changed,
            int l,
            int t,
            int r,
            int b
    ) {}

    /**
     * Has no members and only a private constructor; the single shared instance is exposed through
     * the Companion field.
     */
    public final static class Companion {
        private Companion() {}
    }

    public static final Companion Companion = new Companion();
}
