/*
 * Describes an email-and-password registration by pointing at the views that hold the inputs, not
 * by holding the inputs. The email field, the password field and the terms checkbox are given as
 * resource ids, and a flag says whether the checkbox state is read inverted. The candidate list is
 * copied and made read-only, and toString prints every id, the flag and the candidates.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterAction extends FilteredItem implements NextActionCandidatesHolder {
    /**
     * The R.id of the view which holds the email address.
     */
    public final int emailResId;
    /**
     * The R.id of the view which holds the password.
     */
    public final int passwordResId;
    /**
     * The R.id of the checkbox that is used to accept the terms.
     */
    public final int termsAcceptanceCheckboxResId;
    /**
     * Whether the state of the terms acceptance checkbox is evaluated inverted.
     */
    public final boolean termsAcceptanceCheckboxInverse;
    public final List<Action> nextActionCandidates;

    public RegisterAction(
            final int priority,
            final int emailResId,
            final int passwordResId,
            final int termsAcceptanceCheckboxResId,
            final boolean termsAcceptanceCheckboxInverse,
            final List<? extends Action> nextActionCandidates, final ActionFilter filter) {

        // The superclass receives the filter before the null check below runs.
        super(priority, filter);

        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");

        this.emailResId = emailResId;
        this.passwordResId = passwordResId;
        this.termsAcceptanceCheckboxResId = termsAcceptanceCheckboxResId;
        // For example, with this set to true an unchecked box counts as acceptance, and with it
        // set to false a checked box does.
        this.termsAcceptanceCheckboxInverse = termsAcceptanceCheckboxInverse;
        // Copying before wrapping keeps the follow-ups fixed after construction.
        this.nextActionCandidates = Collections.unmodifiableList(new ArrayList<>(nextActionCandidates));
    }

    @Override
    public List<Action> getNextActionCandidates() {
        Intrinsics.checkNotNullExpressionValue(nextActionCandidates, "nextActionCandidates");
        return nextActionCandidates;
    }

    @Override
    public String toString() {
        return "RegisterAction(" +
                "emailResId=" + emailResId +
                ", passwordResId=" + passwordResId +
                ", termsAcceptanceCheckboxResId=" + termsAcceptanceCheckboxResId +
                ", termsAcceptanceCheckboxInverse=" + termsAcceptanceCheckboxInverse +
                ", nextActionCandidates=" + nextActionCandidates +
                ')';
    }
}
