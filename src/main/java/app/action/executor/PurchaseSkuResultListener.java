/*
 * Handles a sku purchase result. Both outcomes clear the loading state and send an event carrying
 * the action's sku. Only onFailure, after calling consumePurchase, goes on to pick one next action
 * with the prioritizer and hand it to the executor with the original context.
 */
package app.action.executor;

import app.action.Action;
import app.action.FlaggedAction;
import app.action.PurchaseSkuAction;
import app.flow2.AnalyticsSink;
import app.flow2.ResultListeners;

public final class PurchaseSkuResultListener implements ResultListeners.Listener {

    public final ActionExecutor executor;
    public final Action.ActionFactory actionFactory;
    public final ExecutionListener.ExecutionContext executionContext;
    public final PurchaseSkuAction purchaseSkuAction;

    public PurchaseSkuResultListener(ActionExecutor actionExecutor, Action.ActionFactory actionFactory, ExecutionListener.ExecutionContext executionContext, PurchaseSkuAction purchaseSkuAction) {
        this.executor = actionExecutor;
        this.actionFactory = actionFactory;
        this.executionContext = executionContext;
        this.purchaseSkuAction = purchaseSkuAction;
    }

    @Override // Listener
    public void onSuccess() {
        executor.callbacks.setLoading(false);
        // onSuccess ends with startPurchase, and no next action is run from this path.
        executor.eventTracker.startPurchase(actionFactory.createEvent(executionContext, 2), purchaseSkuAction.sku);
    }

    @Override // Listener
    public void onFailure() {
        executor.callbacks.setLoading(false);
        executor.eventTracker.consumePurchase(actionFactory.createEvent(executionContext, 2), purchaseSkuAction.sku);
        // select may give null. A FlaggedAction is marked BUY_COMPLETED before it is executed.
        Action nextAction = executor.actionPrioritizer.select(purchaseSkuAction.nextActionCandidates);
        if (nextAction instanceof FlaggedAction) {
            ((FlaggedAction) nextAction).reason = AnalyticsSink.FlowEventType.BUY_COMPLETED;
        }
        // The instanceof check above is false for null, so this guard alone covers the null case.
        if (nextAction != null) {
            executor.onExecute(nextAction, executionContext);
        }
    }
}
