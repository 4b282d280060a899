/*
 * Holds a wait time in milliseconds and the actions that may follow it. The delay is stored as
 * given, with no check against zero or negative values, and the candidate list is copied and made
 * read-only.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DelayAction extends FilteredItem implements NextActionCandidatesHolder {
    /**
     * For example, 1500 means one and a half seconds.
     */
    public final long delayMillis;
    public final List<Action> nextActionCandidates;

    public DelayAction(final int priority, final long delayMillis, final List<? extends Action> nextActionCandidates, final ActionFilter filter) {
        super(priority, filter);

        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");

        this.delayMillis = delayMillis;
        this.nextActionCandidates = Collections.unmodifiableList(new ArrayList<>(nextActionCandidates));
    }

    @Override
    public List<Action> getNextActionCandidates() {
        Intrinsics.checkNotNullExpressionValue(nextActionCandidates, "nextActionCandidates");
        return nextActionCandidates;
    }
}
