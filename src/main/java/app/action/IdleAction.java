/*
 * Action with no payload that carries only a priority and a filter; the filter is null-checked
 * after the superclass receives it.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import kotlin.jvm.internal.Intrinsics;

public final class IdleAction extends FilteredItem {
    public IdleAction(final int priority, final ActionFilter filter) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(filter, "filter");
    }
}
