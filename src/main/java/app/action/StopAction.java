/*
 * Action carrying only a priority and a filter, with no payload or follow-ups; the filter must not
 * be null.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import kotlin.jvm.internal.Intrinsics;

public final class StopAction extends FilteredItem {
    public StopAction(final int priority, final ActionFilter filter) {
        super(priority, filter);

        Intrinsics.checkNotNullParameter(filter, "filter");
    }
}
