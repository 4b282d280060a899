/*
 * Filter node holding a read-only snapshot of child filters, taken once at construction and
 * returned unchanged by the getter.
 */
package filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AllOfFilter extends ActionFilter {

    public final List<ActionFilter> subFilters;

    public AllOfFilter(List<? extends ActionFilter> subFilters) {
        // The copy keeps later changes to the caller's list from showing here, and a null argument
        // throws NullPointerException.
        this.subFilters = Collections.unmodifiableList(new ArrayList<>(subFilters));
    }

    public List<ActionFilter> getSubFilters() {
        List<ActionFilter> subFilters = this.subFilters;
        Intrinsics.checkNotNullExpressionValue(subFilters, "subFilters");
        return subFilters;
    }
}
