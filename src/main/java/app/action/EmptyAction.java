/*
 * Action holding only a priority and a filter, with no data of its own.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;

public final class EmptyAction extends FilteredItem {
    public EmptyAction(int priority, ActionFilter filter) {
        super(priority, filter);
    }
}
