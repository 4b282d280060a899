/*
 * Relays each analytics callback it receives, unchanged, to the listeners held in its hub, so
 * callers need only one sink reference to reach many. Each method takes the same two steps: it
 * rejects the arguments it treats as non-null, then walks hub.listeners and calls the same method
 * with the same arguments on each element cast to AnalyticsSink. The list is owned by PageEventHub
 * and read fresh on every call, so adding or removing listeners changes delivery for the next
 * event without touching this class. Delivery is synchronous on the caller's thread, and a
 * listener that throws stops delivery to those after it.
 */
package app.pageevents;

import android.app.Activity;

import java.util.Iterator;
import java.util.List;

import app.flow2.AnalyticsSink;
import app.flow2.LoginProvider;
import kotlin.jvm.internal.Intrinsics;

/** Forwards every event to each listener registered in the [PageEventHub]. */
public final class PageEventFanout implements AnalyticsSink {
    /**
     * Back-reference to the owning hub; only its listeners list is used, and it is read at call
     * time, never kept, which is why PageEventHub can create this object in a field initializer
     * before its own listeners field has been assigned.
     */
    public final PageEventHub hub;

    /**
     * The hub is stored as given with no null check; a null hub makes every later dispatch fail
     * with a NullPointerException on the first access to its listeners.
     */
    public PageEventFanout(PageEventHub hub) {
        this.hub = hub;
    }

    /**
     * Only pageContainerUuid is checked; allLayersData and productEvent may be null and are passed
     * on as null. With listeners [A, B], A receives the call first, then B, each with the
     * identical three references.
     */
    @Override
    public final void logProductEvent(final AnalyticsSink.AllLayersData allLayersData, String pageContainerUuid, final AnalyticsSink.ProductEvent productEvent) {
        // The check runs before the loop, so a null uuid throws before any listener is reached
        // rather than after some have already logged the event.
        Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
        // The list is raw, so each element is cast; anything in it that is not an AnalyticsSink
        // causes a ClassCastException at that point, after earlier listeners have already been
        // called.
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logProductEvent(allLayersData, pageContainerUuid, productEvent);
        }
    }

    /**
     * No argument is checked here, so null layer data and a null placementLayer both reach the
     * listeners; the closed, dismissed and clicked placement callbacks likewise check nothing.
     */
    @Override
    public final void logPlacementLayerOpened(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.PlacementLayer placementLayer) {
        // ArrayList's iterator is fail-fast: a listener that adds to or removes from hub.listeners
        // while being called may make the following next() throw ConcurrentModificationException,
        // so registration changes belong outside dispatch.
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logPlacementLayerOpened(allLayersData, placementLayer);
        }
    }

    /**
     * Both allLayersData and permissionIds must be non-null, while operationLayer may be null. The
     * same list object goes to each listener, so if one listener modifies permissionIds, later
     * listeners see the changed list.
     */
    @Override
    public final void logOperationLayer(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.OperationLayer operationLayer, final List<String> permissionIds) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Intrinsics.checkNotNullParameter(permissionIds, "permissionIds");
        // If this fanout were itself added to hub.listeners, each call would dispatch back into
        // this method without end, so only other sinks belong in the list.
        Iterator<?> iterator = this.hub.listeners.iterator();
        // If listener B of [A, B, C] throws, A has already logged the event, C never receives it,
        // and the exception reaches the caller of this method.
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logOperationLayer(allLayersData, operationLayer, permissionIds);
        }
    }

    /**
     * Nothing here records which placement layers are open, so pairing this close with an earlier
     * open is left to the listeners.
     */
    @Override
    public final void logPlacementLayerClosed(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.PlacementLayer placementLayer) {
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logPlacementLayerClosed(allLayersData, placementLayer);
        }
    }

    /**
     * Same guards as the started and plain operation-layer callbacks: layer data and permission
     * ids are checked, and operationLayer is passed through even when null.
     */
    @Override
    public final void logOperationLayerFinished(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.OperationLayer operationLayer, final List<String> permissionIds) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Intrinsics.checkNotNullParameter(permissionIds, "permissionIds");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logOperationLayerFinished(allLayersData, operationLayer, permissionIds);
        }
    }

    /**
     * The uuid and returnToAppReason must be non-null; a null reason throws before dispatch,
     * whereas allLayersData may still be null.
     */
    @Override
    public final void loadImage(final AnalyticsSink.AllLayersData allLayersData, String pageContainerUuid, final AnalyticsSink.ShortFlowEventType returnToAppReason) {
        Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNullParameter(returnToAppReason, "returnToAppReason");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).loadImage(allLayersData, pageContainerUuid, returnToAppReason);
        }
    }

    /**
     * Of the nine arguments only pageContainerUuid is checked; label, ids and detail may be null,
     * and index and the three booleans are copied by value, so no listener can alter them for the
     * next one.
     */
    @Override
    public final void logPlacementRequest(final AnalyticsSink.AllLayersData allLayersData, String pageContainerUuid, final int index, final boolean firstFlag, final boolean secondFlag, final boolean thirdFlag, final String label, final List<String> ids, final String detail) {
        Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logPlacementRequest(allLayersData, pageContainerUuid, index, firstFlag, secondFlag, thirdFlag, label, ids, detail);
        }
    }

    /**
     * Only allLayersData is checked; logPageContainer below forwards the same argument types
     * without any check, so the two differ in what null input they accept.
     */
    @Override
    public final void logPageContainerLayer(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.PageContainerLayer pageContainerLayer) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logPageContainerLayer(allLayersData, pageContainerLayer);
        }
    }

    /**
     * A null permission list throws here before any listener runs, exactly as in logOperationLayer
     * and logOperationLayerFinished.
     */
    @Override
    public final void logOperationLayerStarted(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.OperationLayer operationLayer, final List<String> permissionIds) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Intrinsics.checkNotNullParameter(permissionIds, "permissionIds");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logOperationLayerStarted(allLayersData, operationLayer, permissionIds);
        }
    }

    @Override
    public final void logPlacementLayerDismissed(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.PlacementLayer placementLayer) {
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logPlacementLayerDismissed(allLayersData, placementLayer);
        }
    }

    /**
     * Both the source and destination uuids must be non-null; allLayersData is the only argument
     * allowed to be null.
     */
    @Override
    public final void logNavigationFlow(final AnalyticsSink.AllLayersData allLayersData, String pageContainerUuid, String destinationPageContainerUuid) {
        Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNullParameter(destinationPageContainerUuid, "destinationPageContainerUuid");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logNavigationFlow(allLayersData, pageContainerUuid, destinationPageContainerUuid);
        }
    }

    /**
     * Only allLayersData is checked; operationLayer and loginProvider pass through even when null,
     * as in the completed, used and done provider callbacks.
     */
    @Override
    public final void logOperationProvider(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.OperationLayer operationLayer, final LoginProvider loginProvider) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logOperationProvider(allLayersData, operationLayer, loginProvider);
        }
    }

    /**
     * The url and uuid are checked; logPlacementRequestId takes the same three arguments and
     * checks the same two, so both reject the same null inputs.
     */
    @Override
    public final void logNavigationGraph(final AnalyticsSink.AllLayersData allLayersData, String pageContainerUuid, String url) {
        Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNullParameter(url, "url");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logNavigationGraph(allLayersData, pageContainerUuid, url);
        }
    }

    /**
     * Unlike logPageContainerLayer, no argument is checked here, so null layer data reaches the
     * listeners.
     */
    @Override
    public final void logPageContainer(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.PageContainerLayer pageContainerLayer) {
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logPageContainer(allLayersData, pageContainerLayer);
        }
    }

    /**
     * The argument order differs from logPageContainerOpened: eventPayload comes before index, and
     * the flags follow. The uuid and payload are checked; index and the three flags are passed by
     * value in the order received.
     */
    @Override
    public final void logPlacementStarted(final AnalyticsSink.AllLayersData allLayersData, String pageContainerUuid, String eventPayload, int index, final boolean firstFlag, final boolean secondFlag, final boolean thirdFlag) {
        Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNullParameter(eventPayload, "eventPayload");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logPlacementStarted(allLayersData, pageContainerUuid, eventPayload, index, firstFlag, secondFlag, thirdFlag);
        }
    }

    /**
     * Only the uuid is checked; logSessionEnded has the same shape and guard, and nothing here
     * enforces that a start precedes an end for a given uuid.
     */
    @Override
    public final void logSessionStarted(final AnalyticsSink.AllLayersData allLayersData, String pageContainerUuid) {
        Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logSessionStarted(allLayersData, pageContainerUuid);
        }
    }

    @Override
    public final void logOperationProviderCompleted(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.OperationLayer operationLayer, final LoginProvider loginProvider) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logOperationProviderCompleted(allLayersData, operationLayer, loginProvider);
        }
    }

    /**
     * productId and allLayersData are checked while operationLayer may be null;
     * logOperationChainPage and logOperationPage take the same arguments with the same checks.
     */
    @Override
    public final void logOperationChainStarted(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.OperationLayer operationLayer, String productId) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logOperationChainStarted(allLayersData, operationLayer, productId);
        }
    }

    /**
     * Both strings must be non-null; only allLayersData may arrive as null.
     */
    @Override
    public final void logNavigationPackOpened(final AnalyticsSink.AllLayersData allLayersData, String pageContainerUuid, String destinationScreenName) {
        Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNullParameter(destinationScreenName, "destinationScreenName");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logNavigationPackOpened(allLayersData, pageContainerUuid, destinationScreenName);
        }
    }

    /**
     * Only the Activity is checked; label and allLayersData may be null. The same Activity
     * instance is handed to each listener in list order, and launchPage applies the identical
     * check.
     */
    @Override
    public final void launchActivity(final AnalyticsSink.AllLayersData allLayersData, String label, final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).launchActivity(allLayersData, label, activity);
        }
    }

    /**
     * Only allLayersData is checked, leaving operationLayer nullable; logOperationCancelled has
     * the same shape and guard.
     */
    @Override
    public final void logOperationFinished(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.OperationLayer operationLayer) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logOperationFinished(allLayersData, operationLayer);
        }
    }

    /**
     * With listeners [A, B] and a null url, the check throws and neither A nor B is called.
     */
    @Override
    public final void logPlacementRequestId(final AnalyticsSink.AllLayersData allLayersData, String pageContainerUuid, String url) {
        Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNullParameter(url, "url");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logPlacementRequestId(allLayersData, pageContainerUuid, url);
        }
    }

    @Override
    public final void logOperationChainPage(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.OperationLayer operationLayer, String productId) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logOperationChainPage(allLayersData, operationLayer, productId);
        }
    }

    @Override
    public final void logOperationPage(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.OperationLayer operationLayer, String productId) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logOperationPage(allLayersData, operationLayer, productId);
        }
    }

    /**
     * Mirrors logSessionStarted: one checked uuid, layer data forwarded even when null.
     */
    @Override
    public final void logSessionEnded(final AnalyticsSink.AllLayersData allLayersData, String pageContainerUuid) {
        Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logSessionEnded(allLayersData, pageContainerUuid);
        }
    }

    @Override
    public final void logOperationProviderUsed(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.OperationLayer operationLayer, final LoginProvider loginProvider) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logOperationProviderUsed(allLayersData, operationLayer, loginProvider);
        }
    }

    /**
     * navigationFlowLayer may be null; only the layer data is required, and
     * logNavigationFlowLayerClosed keeps the same rule.
     */
    @Override
    public final void logNavigationFlowLayer(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.NavigationFlowLayer navigationFlowLayer) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logNavigationFlowLayer(allLayersData, navigationFlowLayer);
        }
    }

    @Override
    public final void logNavigationFlowLayerClosed(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.NavigationFlowLayer navigationFlowLayer) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logNavigationFlowLayerClosed(allLayersData, navigationFlowLayer);
        }
    }

    /**
     * Here the required argument is placementKey rather than a page container uuid; label and
     * allLayersData may be null.
     */
    @Override
    public final void logNavigationPage(final AnalyticsSink.AllLayersData allLayersData, String placementKey, String label) {
        Intrinsics.checkNotNullParameter(placementKey, "placementKey");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logNavigationPage(allLayersData, placementKey, label);
        }
    }

    /**
     * Only the layer data is checked; pageLayer may be null, here and in logPageLayerClosed.
     */
    @Override
    public final void logPageLayer(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.PageLayer pageLayer) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logPageLayer(allLayersData, pageLayer);
        }
    }

    /**
     * answerIds and allLayersData are checked; label and operationLayer may be null, and the
     * answer list is shared by reference across listeners.
     */
    @Override
    public final void logOperationChainLayer(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.OperationLayer operationLayer, String label, final List<String> answerIds) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Intrinsics.checkNotNullParameter(answerIds, "answerIds");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logOperationChainLayer(allLayersData, operationLayer, label, answerIds);
        }
    }

    @Override
    public final void logPlacementLayerClicked(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.PlacementLayer placementLayer) {
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logPlacementLayerClicked(allLayersData, placementLayer);
        }
    }

    @Override
    public final void logPageLayerClosed(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.PageLayer pageLayer) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logPageLayerClosed(allLayersData, pageLayer);
        }
    }

    /**
     * Only the uuid is checked; index and the three flags are forwarded in the order they arrive,
     * after the uuid.
     */
    @Override
    public final void logPageContainerOpened(final AnalyticsSink.AllLayersData allLayersData, String pageContainerUuid, final int index, final boolean firstFlag, final boolean secondFlag, final boolean thirdFlag) {
        Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logPageContainerOpened(allLayersData, pageContainerUuid, index, firstFlag, secondFlag, thirdFlag);
        }
    }

    /**
     * A null closeReason or uuid throws before dispatch; layer data may be null.
     */
    @Override
    public final void logFlowEvent(final AnalyticsSink.AllLayersData allLayersData, String pageContainerUuid, final AnalyticsSink.FlowEventType closeReason) {
        Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNullParameter(closeReason, "closeReason");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logFlowEvent(allLayersData, pageContainerUuid, closeReason);
        }
    }

    @Override
    public final void launchPage(final AnalyticsSink.AllLayersData allLayersData, String label, final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).launchPage(allLayersData, label, activity);
        }
    }

    /**
     * Only the uuid is required; with no listeners registered the call returns without effect.
     */
    @Override
    public final void logFlowStarted(final AnalyticsSink.AllLayersData allLayersData, String pageContainerUuid) {
        Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logFlowStarted(allLayersData, pageContainerUuid);
        }
    }

    @Override
    public final void logOperationProviderDone(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.OperationLayer operationLayer, final LoginProvider loginProvider) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logOperationProviderDone(allLayersData, operationLayer, loginProvider);
        }
    }

    /**
     * pageContainerLayer and transitionType may be null, while both page ids must not be. The
     * indices are forwarded unchanged with no check that they differ or are non-negative: moving
     * from page 0 to page 1 sends oldPageIndex 0 and newPageIndex 1 to each listener.
     */
    @Override
    public final void logPageContainerTransition(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.PageContainerLayer pageContainerLayer, final int oldPageIndex, final int newPageIndex, String oldPageId, String newPageId, final AnalyticsSink.TransitionType transitionType) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Intrinsics.checkNotNullParameter(oldPageId, "oldPageId");
        Intrinsics.checkNotNullParameter(newPageId, "newPageId");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logPageContainerTransition(allLayersData, pageContainerLayer, oldPageIndex, newPageIndex, oldPageId, newPageId, transitionType);
        }
    }

    /**
     * Same guard as logOperationFinished: allLayersData must be non-null, operationLayer may be
     * null.
     */
    @Override
    public final void logOperationCancelled(final AnalyticsSink.AllLayersData allLayersData, final AnalyticsSink.OperationLayer operationLayer) {
        Intrinsics.checkNotNullParameter(allLayersData, "allLayersData");
        Iterator<?> iterator = this.hub.listeners.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsSink) iterator.next()).logOperationCancelled(allLayersData, operationLayer);
        }
    }
}
