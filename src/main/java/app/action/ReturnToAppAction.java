/*
 * Holds the actions that follow a return to the app and a reason used for analytics, which starts
 * as OTHER and can be replaced later. toString prints only the reason, so two instances with
 * different candidates can print the same text.
 */
package app.action;

import app.flow2.AnalyticsSink;
import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ReturnToAppAction extends FilteredItem implements NextActionCandidatesHolder {

    /**
     * Not final, so code outside this class may replace the reason after construction.
     */
    public AnalyticsSink.ShortFlowEventType returnToAppReason;

    public final List<Action> nextActionCandidates;

    public ReturnToAppAction(final int priority, final List<? extends Action> nextActionCandidates, final ActionFilter filter) {
        super(priority, filter);

        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNull(filter);

        // Copied and wrapped, so the follow-ups cannot change after construction.
        this.nextActionCandidates = Collections.unmodifiableList(new ArrayList<>(nextActionCandidates));
        this.returnToAppReason = AnalyticsSink.ShortFlowEventType.OTHER;
    }

    @Override
    public List<Action> getNextActionCandidates() {
        Intrinsics.checkNotNullExpressionValue(nextActionCandidates, "nextActionCandidatesInternal");
        return nextActionCandidates;
    }

    @Override
    public String toString() {
        return "ReturnToAppAction(returnToAppReason=" + returnToAppReason + ')';
    }
}
