/*
 * Holds a single boolean set at construction, plus priority and filter; the filter is null-checked
 * only after the superclass constructor has received it.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleAction extends FilteredItem {
    public final boolean enabled;

    public ToggleAction(final int priority, final boolean enabled, final ActionFilter filter) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(filter, "filter");

        this.enabled = enabled;
    }
}
