package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import checks.NullChecks;

public final class NoOpAction extends FilteredItem {
    public NoOpAction(final int priority, final ActionFilter filter) {
        super(priority, filter);
        // Checked after super, so FilteredItem sees a null filter first.
        NullChecks.checkNotNullParameter(filter, "filter");
    }
}
