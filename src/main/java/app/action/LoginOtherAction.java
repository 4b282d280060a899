package app.action;

import androidx.annotation.NonNull;
import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.Collections;
import java.util.List;
import checks.NullChecks;

/**
 * Login action for other providers, offering the actions that may follow it.
 */
public final class LoginOtherAction extends FilteredItem implements NextActionCandidatesHolder {

    public final List<Action> nextActionCandidatesInternal;

    public LoginOtherAction(
        int priority,
        List<? extends Action> nextActionCandidates,
        @NonNull ActionFilter filter
    ) {
        super(priority, filter);
        NullChecks.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        NullChecks.checkNotNullParameter(filter, "filter");
        // This is an unmodifiable view of the caller's list, not a copy.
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
}
