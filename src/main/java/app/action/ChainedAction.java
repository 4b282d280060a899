/*
 * Carries only a priority, a filter and a list of follow-up action candidates, with no payload of
 * its own.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChainedAction extends FilteredItem implements NextActionCandidatesHolder {
    public final List<Action> nextActionCandidates;

    public ChainedAction(final int priority, final ActionFilter filter, final List<? extends Action> nextActionCandidates) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        // Rejects a null filter, but only after the superclass constructor has already received
        // it.
        Intrinsics.checkNotNull(filter);

        // Copying before wrapping means later edits to the caller's list do not show here, and the
        // getter's result rejects modification.
        this.nextActionCandidates = Collections.unmodifiableList(new ArrayList<>(nextActionCandidates));
    }

    @Override
    public List<Action> getNextActionCandidates() {
        Intrinsics.checkNotNullExpressionValue(nextActionCandidates, "nextActionCandidatesInternal");
        return nextActionCandidates;
    }
}
