/*
 * Action holding only a priority and a filter, with no payload and no follow-up candidates; a null
 * filter is rejected.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderAction extends FilteredItem {
    public PlaceholderAction(final int priority, final ActionFilter filter) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(filter, "filter");
    }
}
