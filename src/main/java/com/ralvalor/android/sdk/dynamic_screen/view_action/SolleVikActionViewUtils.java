/*
 * Provides the shared helpers that every action view here calls from onFinishInflate.
 * collectChildren snapshots a parent's direct children in index order. The two extract methods
 * then scan that list: one gathers the action of each child action view, and the other picks the
 * filter.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.view.View;
import android.view.ViewGroup;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikFilterView;

import app.action.Action;

import filter.ActionFilter;
import filter.BooleanFilter;

import java.util.ArrayList;
import java.util.List;

final class SolleVikActionViewUtils {

    private SolleVikActionViewUtils() {}

    public static final String ds_target = "ds_target";

    public static final String ds_termsAcceptanceCheckbox = "ds_termsAcceptanceCheckbox";

    public static final String ds_termsAcceptanceCheckboxInverse = "ds_termsAcceptanceCheckboxInverse";

    /**
     * Only direct children are listed, in layout order; a view with no children yields an empty
     * list.
     */
    public static List<View> collectChildren(ViewGroup parent) {
        final List<View> children = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            children.add(parent.getChildAt(i));
        }
        return children;
    }

    /**
     * Keeps layout order and skips views that are not action views. For children [filter A, click
     * B, buy D] the result is [B's action, D's action]. A child asked before its own
     * onFinishInflate can throw IllegalStateException.
     */
    public static List<Action> extractNextActionCandidates(List<View> childrenViews) {
        final List<Action> nextActionCandidates = new ArrayList<>();
        for (View childView : childrenViews) {
            if (childView instanceof SolleVikActionView) {
                final Action nextAction = ((SolleVikActionView) childView).getAction();
                nextActionCandidates.add(nextAction);
            }
        }
        return nextActionCandidates;
    }

    /**
     * Only the first filter child counts, and any later filter views are ignored. With no filter
     * child a fresh BooleanFilter is returned, so callers never get null from here.
     */
    public static ActionFilter extractFilter(List<View> childrenViews) {
        for (View childView : childrenViews) {
            if (childView instanceof SolleVikFilterView) {
                return ((SolleVikFilterView) childView).getFilter();
            }
        }
        return new BooleanFilter();
    }
}
