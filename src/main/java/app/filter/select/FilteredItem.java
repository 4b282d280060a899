/*
 * Base for Action items that carry a fixed filter, which FilterItemSelector evaluates and ranks,
 * and an int returned as the action type.
 */
package app.filter.select;

import androidx.annotation.NonNull;

import app.action.Action;

import filter.ActionFilter;

public abstract class FilteredItem implements Action {

    public final int viewId;

    @NonNull
    public final ActionFilter filter;

    public FilteredItem(int priority, @NonNull ActionFilter filter) {
        // The priority argument is stored as viewId and is what getActionType returns.
        this.viewId = priority;
        this.filter = filter;
    }

    @Override
    public final int getActionType() {
        return viewId;
    }

    @NonNull
    @Override
    public final ActionFilter getFilter() {
        return filter;
    }
}
