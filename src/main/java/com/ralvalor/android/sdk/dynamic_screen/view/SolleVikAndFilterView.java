/*
 * Groups the filters declared by views inside it into one combined filter and draws nothing
 * itself. When inflation ends, onFinishInflate passes this view to
 * FilterViewCollector.collectFilters and wraps the returned list in an AllOfFilter. getFilter
 * hands out that same instance, and throws if called before then. The empty onLayout never
 * positions any children.
 */
package com.ralvalor.android.sdk.dynamic_screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import filterview.FilterViewCollector;

import filter.AllOfFilter;

import java.util.List;

public class SolleVikAndFilterView extends ViewGroup implements SolleVikFilterView {

    private AllOfFilter andFilter;

    public SolleVikAndFilterView(Context context) {
        super(context);
        initialize();
    }

    public SolleVikAndFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SolleVikAndFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public SolleVikAndFilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    private void initialize() {
        setWillNotDraw(true);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    public AllOfFilter getFilter() {
        // Null until onFinishInflate runs, so a view built in code throws here unless
        // onFinishInflate is called.
        if (andFilter == null) {
            throw new IllegalStateException("Cannot provide filter until inflate is finished.");
        }

        return andFilter;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        List filters = FilterViewCollector.collectFilters(this);
        andFilter = new AllOfFilter(filters);
    }
}
