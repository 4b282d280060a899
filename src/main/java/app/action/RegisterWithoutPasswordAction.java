/*
 * Describes a registration with an email address but no password. It points at the email view and
 * the terms checkbox by resource id and records whether the checkbox is read inverted. The
 * follow-up candidates are wrapped read-only without a copy, and toString prints each id, the flag
 * and the candidates.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterWithoutPasswordAction extends FilteredItem implements NextActionCandidatesHolder {

    /**
     * The R.id of the view which holds the email address.
     */
    public final int emailResId;
    /**
     * The R.id of the checkbox that is used to accept the terms.
     */
    public final int termsAcceptanceCheckboxResId;
    /**
     * Whether the state of the terms acceptance checkbox is evaluated inverted.
     */
    public final boolean termsAcceptanceCheckboxInverse;
    public final List<Action> nextActionCandidates;

    public RegisterWithoutPasswordAction(
            final int priority,
            final int emailResId,
            final int termsAcceptanceCheckboxResId,
            final boolean termsAcceptanceCheckboxInverse,
            final List<? extends Action> nextActionCandidates, final ActionFilter filter) {

        // The filter reaches the superclass before the null check below runs.
        super(priority, filter);

        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");

        this.emailResId = emailResId;
        this.termsAcceptanceCheckboxResId = termsAcceptanceCheckboxResId;
        // For example, true means an unchecked box is taken as acceptance.
        this.termsAcceptanceCheckboxInverse = termsAcceptanceCheckboxInverse;
        // No copy is made, so changes the caller makes to the original list after construction
        // still show through this read-only view.
        this.nextActionCandidates = Collections.unmodifiableList(nextActionCandidates);
    }

    @Override
    public List<Action> getNextActionCandidates() {
        Intrinsics.checkNotNullExpressionValue(nextActionCandidates, "nextActionCandidatesInternal");
        return nextActionCandidates;
    }

    @Override
    public String toString() {
        return "RegisterWithoutPasswordAction(" +
                "emailResId=" + emailResId +
                ", termsAcceptanceCheckboxResId=" + termsAcceptanceCheckboxResId +
                ", termsAcceptanceCheckboxInverse=" + termsAcceptanceCheckboxInverse +
                ", nextActionCandidatesInternal=" + nextActionCandidates +
                ')';
    }
}
