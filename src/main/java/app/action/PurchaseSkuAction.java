/*
 * Holds a SKU string, an enabled switch and the actions that may follow the purchase. The SKU must
 * be non-null but is not otherwise checked, and the candidate list is copied and then made
 * read-only.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseSkuAction extends FilteredItem implements NextActionCandidatesHolder {
    public final String sku;
    /**
     * Stored as given; this class only keeps the value and never reads it.
     */
    public final boolean enabled;
    public final List<Action> nextActionCandidates;

    public PurchaseSkuAction(final int priority, final String sku, final boolean enabled, final List<? extends Action> nextActionCandidates, final ActionFilter filter) {
        super(priority, filter);

        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");

        this.sku = sku;
        this.enabled = enabled;
        // Copying before wrapping keeps later edits to the caller's list out of this action.
        this.nextActionCandidates = Collections.unmodifiableList(new ArrayList<>(nextActionCandidates));
    }

    @Override
    public List<Action> getNextActionCandidates() {
        Intrinsics.checkNotNullExpressionValue(nextActionCandidates, "nextActionCandidatesInternal");
        return nextActionCandidates;
    }
}
