/*
 * Action whose only data is a read-only list of possible next actions, exposed through
 * NextActionCandidatesHolder; its toString prints that list.
 */
package app.action;

import androidx.annotation.NonNull;
import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

final public class LoginFacebookAction extends FilteredItem implements NextActionCandidatesHolder {

    public final List<Action> nextActionCandidatesInternal;

    public LoginFacebookAction(
        int priority,
        @NonNull List<? extends Action> nextActionCandidates,
        @NonNull ActionFilter filter
    ) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");
        // The wrapper blocks writes through this reference, but the caller's underlying list can
        // still change what it shows.
        this.nextActionCandidatesInternal = Collections.unmodifiableList(nextActionCandidates);
    }

    @NonNull
    @Override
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
        return "LoginFacebookAction(" +
                "nextActionCandidatesInternal=" + nextActionCandidatesInternal +
                ')';
    }
}
