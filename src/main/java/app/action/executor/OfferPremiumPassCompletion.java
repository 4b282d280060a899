/*
 * Finishes an offer-premium-pass action. It clears the loading state and sends a reset-session
 * event. It then keeps the next-action candidates that the executor's prioritizer lets through,
 * tags them with the completion reason and runs them all as followers of the original action.
 */
package app.action.executor;

import app.action.Action;
import app.action.FlaggedAction;
import app.action.OfferPremiumPassAction;
import app.action.ReturnToAppAction;
import app.flow2.AnalyticsSink;

import java.util.List;

public final class OfferPremiumPassCompletion {

    public final ActionExecutor executor;
    public final Action.ActionFactory actionFactory;
    public final ExecutionListener.ExecutionContext executionContext;
    public final OfferPremiumPassAction offerPremiumPassAction;

    public OfferPremiumPassCompletion(ActionExecutor actionExecutor, Action.ActionFactory actionFactory, ExecutionListener.ExecutionContext executionContext, OfferPremiumPassAction offerPremiumPassAction) {
        this.executor = actionExecutor;
        this.actionFactory = actionFactory;
        this.executionContext = executionContext;
        this.offerPremiumPassAction = offerPremiumPassAction;
    }

    public final void execute() {
        executor.callbacks.setLoading(false);
        executor.eventTracker.resetSession(this.actionFactory.createEvent(this.executionContext, 2));
        // Only the list that filterItems returns is tagged and executed, not the raw candidate
        // list.
        List<Action> nextActions = this.executor.actionPrioritizer.filterItems(this.offerPremiumPassAction.nextActionCandidates);
        for (Action action : nextActions) {
            // Tagging happens before executeAll, so each executed action already carries its
            // reason. Actions of any other type run untagged.
            if (action instanceof FlaggedAction) {
                ((FlaggedAction) action).reason = AnalyticsSink.FlowEventType.OFFER_PREMIUM_PASS_COMPLETED;
            } else if (action instanceof ReturnToAppAction) {
                ((ReturnToAppAction) action).returnToAppReason = AnalyticsSink.ShortFlowEventType.OFFER_PREMIUM_PASS_COMPLETED;
            }
        }
        // The offer action is passed alongside its followers, and all of them share the same
        // execution context.
        this.executor.executeAll(this.offerPremiumPassAction, nextActions, this.executionContext);
    }
}
