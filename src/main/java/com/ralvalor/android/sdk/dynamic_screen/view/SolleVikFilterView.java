package com.ralvalor.android.sdk.dynamic_screen.view;

import filter.ActionFilter;

/**
 * A view that provides a filter.
 */
public interface SolleVikFilterView {

    /**
     * Provide the filter to use.
     *
     * @return the filter to use.
     */
    ActionFilter getFilter();
}
