/*
 * Holds one string payload beside priority and filter; this constructor checks neither the payload
 * nor the filter for null.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;

public final class StringPayloadAction extends FilteredItem {
    public final String payload;

    public StringPayloadAction(final int priority, final ActionFilter filter, final String payload) {
        super(priority, filter);
        this.payload = payload;
    }
}
