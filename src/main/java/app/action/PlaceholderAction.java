package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import checks.NullChecks;

public final class PlaceholderAction extends FilteredItem {
    public PlaceholderAction(final int priority, final ActionFilter filter) {
        super(priority, filter);
        // Checked after super, so FilteredItem receives a null filter first.
        NullChecks.checkNotNullParameter(filter, "filter");
    }
}
