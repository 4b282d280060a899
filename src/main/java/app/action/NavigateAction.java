/*
 * Action naming a navigation target string and whether the destination screen is transparent. Both
 * values are fixed at construction, and the target and filter must be non-null.
 */
package app.action;

import androidx.annotation.NonNull;
import app.filter.select.FilteredItem;
import filter.ActionFilter;
import kotlin.jvm.internal.Intrinsics;

public final class NavigateAction extends FilteredItem {

    @NonNull
    public final String navigationTarget;
    public final boolean transparentScreenDestination;

    public NavigateAction(
        int priority,
        @NonNull String navigationTarget,
        boolean transparentScreenDestination,
        @NonNull ActionFilter filter
    ) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(navigationTarget, "navigationTarget");
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.navigationTarget = navigationTarget;
        this.transparentScreenDestination = transparentScreenDestination;
    }

    @Override
    public String toString() {
        return "NavigateAction(" +
                "navigationTarget='" + navigationTarget + '\'' +
                ", transparentScreenDestination=" + transparentScreenDestination +
                ')';
    }
}
