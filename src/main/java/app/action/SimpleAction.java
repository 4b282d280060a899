/*
 * Action with no data beyond priority and filter; its constructor checks the filter for null
 * itself.
 */
package app.action;

import androidx.annotation.NonNull;
import app.filter.select.FilteredItem;
import filter.ActionFilter;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleAction extends FilteredItem {

    public SimpleAction(int priority, @NonNull ActionFilter filter) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(filter, "filter");
    }
}
