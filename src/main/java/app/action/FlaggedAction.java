/*
 * Action whose boolean flag and analytics reason can change after construction. The shared
 * propagator sets the flag on an action and, through the follow-up holder interface, on every
 * action reachable below it, so a whole tree is marked in one call.
 */
package app.action;

import app.flow2.AnalyticsSink;
import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FlaggedAction extends FilteredItem implements NextActionCandidatesHolder {

    public static final FlagPropagator PROPAGATOR = new FlagPropagator();
    /**
     * Starts false by Java default; it is set by the propagator or by any direct write.
     */
    public boolean flagged;
    public AnalyticsSink.FlowEventType reason;
    public final List<Action> nextActionCandidates;

    public FlaggedAction(final int priority, final List<? extends Action> nextActionCandidates, final ActionFilter filter) {
        super(priority, filter);

        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNull(filter);

        this.nextActionCandidates = Collections.unmodifiableList(new ArrayList<>(nextActionCandidates));
        // Starts as OTHER until a caller assigns a more specific reason.
        this.reason = AnalyticsSink.FlowEventType.OTHER;
    }

    @Override
    public List<Action> getNextActionCandidates() {
        Intrinsics.checkNotNullExpressionValue(nextActionCandidates, "nextActionCandidatesInternal");
        return nextActionCandidates;
    }

    public static final class FlagPropagator {

        /**
         * Recurses depth first: for a holder with candidates A and B, all of A's subtree is set
         * before B's. Only FlaggedAction nodes change, and other actions are just walked through.
         * There is no visited set, so the candidate graph must contain no cycle.
         */
        public void propagateFlag(final Action action, final boolean flagged) {
            Intrinsics.checkNotNullParameter(action, "action");

            if(action instanceof FlaggedAction) {
                ((FlaggedAction)action).flagged = flagged;
            }

            if(action instanceof NextActionCandidatesHolder) {
                for(Action actionCandidate : ((NextActionCandidatesHolder)action).getNextActionCandidates()) {
                    propagateFlag(actionCandidate, flagged);
                }
            }
        }
    }
}
