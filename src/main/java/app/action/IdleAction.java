package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import checks.NullChecks;

public final class IdleAction extends FilteredItem {
    public IdleAction(final int priority, final ActionFilter filter) {
        super(priority, filter);
        // Checked only after super has been handed the filter.
        NullChecks.checkNotNullParameter(filter, "filter");
    }
}
