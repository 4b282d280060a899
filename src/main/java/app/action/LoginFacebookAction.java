package app.action;

import androidx.annotation.NonNull;
import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.Collections;
import java.util.List;
import checks.NullChecks;

/**
 * Facebook login action offering the actions that may follow it.
 */
final public class LoginFacebookAction extends FilteredItem implements NextActionCandidatesHolder {

    public final List<Action> nextActionCandidatesInternal;

    public LoginFacebookAction(
        int priority,
        @NonNull List<? extends Action> nextActionCandidates,
        @NonNull ActionFilter filter
    ) {
        super(priority, filter);
        NullChecks.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        NullChecks.checkNotNullParameter(filter, "filter");
        // This is an unmodifiable view of the caller's list, so its changes still show through.
        this.nextActionCandidatesInternal = Collections.unmodifiableList(nextActionCandidates);
    }

    @NonNull
    @Override
    public List<Action> getNextActionCandidates() {
        List<Action> nextActionCandidates = nextActionCandidatesInternal;
        NullChecks.checkNotNullExpressionValue(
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
