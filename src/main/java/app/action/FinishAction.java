package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import checks.NullChecks;

public final class FinishAction extends FilteredItem {
    public FinishAction(final int priority, final ActionFilter filter) {
        super(priority, filter);
        // Checked after super, so FilteredItem sees the filter first.
        NullChecks.checkNotNullParameter(filter, "filter");
    }
}
