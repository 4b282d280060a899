/*
 * Describes a registration through Apple that needs only a terms checkbox, given by resource id,
 * and whether that checkbox is read inverted, plus the actions that follow. Unlike RegisterAction
 * it takes no email or password views, and toString prints the id, the flag and the candidates.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterAppleAction extends FilteredItem implements NextActionCandidatesHolder {
    /**
     * The R.id of the checkbox that is used to accept the terms.
     */
    public final int termsAcceptanceCheckboxResId;
    /**
     * Whether the state of the terms acceptance checkbox is evaluated inverted.
     */
    public final boolean termsAcceptanceCheckboxInverse;
    public final List<Action> nextActionCandidates;

    public RegisterAppleAction(
            final int priority,
            final int termsAcceptanceCheckboxResId,
            final boolean termsAcceptanceCheckboxInverse,
            final List<? extends Action> nextActionCandidates, final ActionFilter filter) {

        // The filter reaches the superclass before the null check below runs.
        super(priority, filter);

        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");

        this.termsAcceptanceCheckboxResId = termsAcceptanceCheckboxResId;
        this.termsAcceptanceCheckboxInverse = termsAcceptanceCheckboxInverse;
        // Wraps the caller's list without copying, so this read-only view still shows later
        // changes the caller makes to the original list.
        this.nextActionCandidates = Collections.unmodifiableList(nextActionCandidates);
    }

    @Override
    public List<Action> getNextActionCandidates() {
        Intrinsics.checkNotNullExpressionValue(nextActionCandidates, "nextActionCandidatesInternal");
        return nextActionCandidates;
    }

    @Override
    public String toString() {
        return "RegisterAppleAction(" +
                "termsAcceptanceCheckboxResId=" + termsAcceptanceCheckboxResId +
                ", termsAcceptanceCheckboxInverse=" + termsAcceptanceCheckboxInverse +
                ", nextActionCandidatesInternal=" + nextActionCandidates +
                ')';
    }
}
