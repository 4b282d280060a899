/*
 * Action holding two int identifiers and a read-only list of the actions that may follow it,
 * exposed through NextActionCandidatesHolder.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LoginAction extends FilteredItem implements NextActionCandidatesHolder {
    public final int emailResId;
    public final int passwordResId;
    public final List<Action> nextActionCandidatesInternal;

    public final String toString() {
        return "LoginAction(emailResId=" + this.emailResId + ", passwordResId=" + this.passwordResId + ", nextActionCandidatesInternal=" + this.nextActionCandidatesInternal + ')';
    }

    public LoginAction(int priority, int emailResId, int passwordResId, List<? extends Action> nextActionCandidates, ActionFilter filter) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.emailResId = emailResId;
        this.passwordResId = passwordResId;
        // unmodifiableList wraps rather than copies, so the result is read-only but still reflects
        // later changes made through the caller's list.
        this.nextActionCandidatesInternal = Collections.unmodifiableList(nextActionCandidates);
    }

    @Override // app.action.NextActionCandidatesHolder
    public final List<Action> getNextActionCandidates() {
        List<Action> list = this.nextActionCandidatesInternal;
        Intrinsics.checkNotNullExpressionValue(list, "nextActionCandidatesInternal");
        return list;
    }
}
