/*
 * Holds an analytics event payload and the actions that may follow it, with priority and filter
 * passed to the superclass. The payload, the candidate list and the filter are each rejected when
 * null.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventAction extends FilteredItem implements NextActionCandidatesHolder {
    public final String eventPayload;
    public final List<Action> nextActionCandidates;

    public AnalyticsEventAction(final int priority, final String eventPayload, final List<? extends Action> nextActionCandidates, final ActionFilter filter) {
        super(priority, filter);

        Intrinsics.checkNotNullParameter(eventPayload, "eventPayload");
        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");

        this.eventPayload = eventPayload;
        // Wraps the caller's list without copying it, so this view cannot be modified but still
        // shows any later change the caller makes to the original list.
        this.nextActionCandidates = Collections.unmodifiableList(nextActionCandidates);
    }

    @Override
    public List<Action> getNextActionCandidates() {
        Intrinsics.checkNotNullExpressionValue(nextActionCandidates, "nextActionCandidatesInternal");
        return nextActionCandidates;
    }
}
