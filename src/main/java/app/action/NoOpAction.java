/*
 * Action with no payload and no follow-up candidates; only priority and filter go to the
 * superclass, and the filter must not be null.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpAction extends FilteredItem {
    public NoOpAction(final int priority, final ActionFilter filter) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(filter, "filter");
    }
}
