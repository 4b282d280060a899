/*
 * Holds an event payload string and the actions that may follow it. The payload, the candidates
 * and the filter must be non-null. The candidate list is copied before it is wrapped read-only, so
 * later changes to the caller's list do not show, unlike AnalyticsEventAction, which wraps without
 * copying.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TrackEventAction extends FilteredItem implements NextActionCandidatesHolder {
    public final String eventPayload;
    public final List<Action> nextActionCandidates;

    public TrackEventAction(final int priority, final String eventPayload, final List<? extends Action> nextActionCandidates, final ActionFilter filter) {
        super(priority, filter);

        Intrinsics.checkNotNullParameter(eventPayload, "eventPayload");
        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");

        this.eventPayload = eventPayload;
        this.nextActionCandidates = Collections.unmodifiableList(new ArrayList<>(nextActionCandidates));
    }

    @Override
    public List<Action> getNextActionCandidates() {
        Intrinsics.checkNotNullExpressionValue(nextActionCandidates, "nextActionCandidates");
        return nextActionCandidates;
    }
}
