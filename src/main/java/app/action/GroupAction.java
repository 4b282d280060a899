/*
 * Holds a set of follow-up actions under one priority and filter, with no payload of its own.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class GroupAction extends FilteredItem implements NextActionCandidatesHolder {

    public final List<Action> nextActionCandidates;

    public GroupAction(final int priority, final List<? extends Action> nextActionCandidates, final ActionFilter filter) {
        super(priority, filter);

        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");

        // Copy then wrap: edits to the passed list after construction do not reach this action,
        // and the returned list throws UnsupportedOperationException on modification.
        this.nextActionCandidates = Collections.unmodifiableList(new ArrayList<>(nextActionCandidates));
    }

    @Override
    public List<Action> getNextActionCandidates() {
        Intrinsics.checkNotNullExpressionValue(nextActionCandidates, "nextActionCandidates");
        return nextActionCandidates;
    }
}
