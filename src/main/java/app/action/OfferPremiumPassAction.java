/*
 * Holds only the actions that may follow a premium pass offer, besides priority and filter. The
 * candidate list is copied and made read-only at construction, and toString prints that list,
 * which prints each candidate in turn.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class OfferPremiumPassAction extends FilteredItem implements NextActionCandidatesHolder {

    public final List<Action> nextActionCandidates;

    public OfferPremiumPassAction(final int priority, final List<? extends Action> nextActionCandidates, final ActionFilter filter) {
        super(priority, filter);

        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");

        // Copying first keeps the candidates fixed even if the caller later edits its list.
        this.nextActionCandidates = Collections.unmodifiableList(new ArrayList<>(nextActionCandidates));
    }

    @Override
    public List<Action> getNextActionCandidates() {
        Intrinsics.checkNotNullExpressionValue(nextActionCandidates, "nextActionCandidates");
        return nextActionCandidates;
    }

    @Override
    public String toString() {
        return "OfferPremiumPassAction(nextActionCandidates=" + nextActionCandidates + ')';
    }
}
