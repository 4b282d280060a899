/*
 * Action whose only data is a read-only list of possible next actions, exposed through
 * NextActionCandidatesHolder.
 */
package app.action;

import androidx.annotation.NonNull;
import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LoginOtherAction extends FilteredItem implements NextActionCandidatesHolder {

    public final List<Action> nextActionCandidatesInternal;

    public LoginOtherAction(
        int priority,
        List<? extends Action> nextActionCandidates,
        @NonNull ActionFilter filter
    ) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");
        // Wrapped, not copied: the caller's later changes to its list remain visible here.
        this.nextActionCandidatesInternal = Collections.unmodifiableList(nextActionCandidates);
    }

    @NonNull
    @Override
    public List<Action> getNextActionCandidates() {
        List<Action> nextActionCandidates = nextActionCandidatesInternal;
        Intrinsics.checkNotNullExpressionValue(
            nextActionCandidates,
            "nextActionCandidatesInternal"
        );
        return nextActionCandidates;
    }
}
