/*
 * Holds the resource id of the view with the email address for a password reset, plus the actions
 * that may follow. toString prints the id and then the candidates, and printing the list calls
 * toString on each candidate.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ForgetPasswordAction extends FilteredItem implements NextActionCandidatesHolder {
    public final int emailResId;
    public final List<Action> nextActionCandidates;

    public ForgetPasswordAction(final int priority, final int emailResId, final List<? extends Action> nextActionCandidates, final ActionFilter filter) {
        super(priority, filter);

        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");

        this.emailResId = emailResId;
        // The list is copied and made read-only before the null check runs, and that check cannot
        // fail because unmodifiableList always returns a list.
        final List<Action> candidates = Collections.unmodifiableList(new ArrayList<>(nextActionCandidates));
        Intrinsics.checkNotNullExpressionValue(candidates, "unmodifiableList(ArrayList(nextActionCandidates))");
        this.nextActionCandidates = candidates;
    }

    @Override
    public List<Action> getNextActionCandidates() {
        // Returns the stored read-only copy directly.
        return nextActionCandidates;
    }

    @Override
    public String toString() {
        return "ForgetPasswordAction(emailResId=" + emailResId + ", nextActionCandidates=" + nextActionCandidates + ')';
    }
}
