/*
 * Turns an XML element into an OpenUrlAction carrying a target view ID and a URL string, plus the
 * next-action candidates and filter derived from its children. Every constructor routes through
 * init, which reads the two attributes. onFinishInflate later combines them with the collected
 * children into the action that getAction returns. The setters change the stored values but only
 * matter if called before the action is built.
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
import app.action.OpenUrlAction;

import java.util.List;

public class SolleVikOpenUrlActionView extends ViewGroup
        implements SolleVikActionView {

    public static final String ds_openUrlActionTarget = "ds_target";
    public static final String ds_openUrlActionUrl = "ds_openUrlActionUrl";

    private OpenUrlAction action;
    @IdRes private int targetResId;
    private String url;

    public SolleVikOpenUrlActionView(Context context) {
        super(context);
        init(context, null);
    }

    public SolleVikOpenUrlActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SolleVikOpenUrlActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The group has nothing of its own to render, so drawing is skipped.
        setWillNotDraw(true);
        extractAttrs(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing to do here.
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        // url may be null here when the attribute was absent, since TypedArray.getString returns
        // null for an undefined attribute.
        action = new OpenUrlAction(
                targetResId,
                url,
                SolleVikActionViewUtils.extractNextActionCandidates(children),
                SolleVikActionViewUtils.extractFilter((children))
        );
    }

    private void extractAttrs(Context context, AttributeSet attrs) {
        @IdRes
        int tempTargetResId;
        String tempUrl;

        // attrs is null when the one-argument constructor is used; the reads below then fall back
        // to their defaults.
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, ActionViewAttributes.OpenUrlAction, 0, 0
        );
        try {
            // Indices follow the ActionViewAttributes.OpenUrlAction array: the target sits at 1
            // and the URL at 0; a missing target gives 0.
            tempTargetResId = typedArray.getResourceId(1, 0);

            tempUrl = typedArray.getString(0);

        } finally {
            // Recycled in finally so the array is released even if a read throws.
            typedArray.recycle();
        }
        targetResId = tempTargetResId;
        url = tempUrl;
    }

    @NonNull
    @Override
    public Action getAction() {
        // Guards against reading the action before onFinishInflate has built it.
        if (action == null) {
            throw new IllegalStateException("get Action should be called after inflate");
        }
        return action;
    }

    public void setTargetResId(@IdRes int targetResId) {
        this.targetResId = targetResId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
