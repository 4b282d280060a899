/*
 * Holds one int value beside priority and filter; any int is accepted, including zero and
 * negatives, and the filter must not be null.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import kotlin.jvm.internal.Intrinsics;

public final class ValueAction extends FilteredItem {
    public final int value;

    public ValueAction(final int priority, final int value, final ActionFilter filter) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(filter, "filter");

        this.value = value;
    }
}
