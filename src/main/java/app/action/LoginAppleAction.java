/*
 * Action whose only data is a read-only list of the actions that may follow it, returned through
 * NextActionCandidatesHolder.
 */
package app.action;

import androidx.annotation.NonNull;
import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LoginAppleAction extends FilteredItem implements NextActionCandidatesHolder {

    public final List<Action> nextActionCandidatesInternal;

    public LoginAppleAction(
        int priority,
        List<? extends Action> nextActionCandidates,
        @NonNull ActionFilter filter
    ) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");
        // The list is wrapped, not copied, so writes through it fail while the caller's own
        // changes still show through.
        this.nextActionCandidatesInternal = Collections.unmodifiableList(nextActionCandidates);
    }

    @Override
    @NonNull
    public List<Action> getNextActionCandidates() {
        // Hands out the same wrapped list on every call.
        List<Action> nextActionCandidates = nextActionCandidatesInternal;
        Intrinsics.checkNotNullExpressionValue(
            nextActionCandidates,
            "nextActionCandidatesInternal"
        );
        return nextActionCandidates;
    }

    @Override
    public String toString() {
        return "LoginAppleAction(" +
                "nextActionCandidatesInternal=" + nextActionCandidatesInternal +
                ')';
    }
}
