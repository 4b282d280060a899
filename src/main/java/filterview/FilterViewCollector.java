/*
 * Checks only the direct children of the parent, not nested ones. Whatever getFilter returns is
 * added, and a parent with no filter views gives an empty list.
 */
package filterview;

import android.view.ViewGroup;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikFilterView;

import filter.ActionFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the filters of the direct children that are filter views, in layout order.
 */
public final class FilterViewCollector {

    private FilterViewCollector() {}

    public static List<ActionFilter> collectFilters(ViewGroup parent) {
        final List<ActionFilter> filters = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof SolleVikFilterView) {
                filters.add(((SolleVikFilterView) parent.getChildAt(i)).getFilter());
            }
        }
        return filters;
    }
}
