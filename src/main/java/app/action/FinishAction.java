/*
 * Marker action with only a priority and a filter; it has no payload and no follow-up candidates.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import kotlin.jvm.internal.Intrinsics;

public final class FinishAction extends FilteredItem {
    public FinishAction(final int priority, final ActionFilter filter) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(filter, "filter");
    }
}
