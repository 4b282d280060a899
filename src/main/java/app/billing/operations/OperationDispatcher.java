/*
 * Turns each operation callback into one analytics event on the AnalyticsSink. Every callback
 * first builds an OperationLayer through buildRequest from the navigation flow held since
 * construction and the per-call OperationInfo. It then hands the sink that flow's allLayersData,
 * the layer and the callback's own arguments. The flow, sink and clock are set in the constructor
 * and never reassigned, so all events from one dispatcher describe the same flow, while the
 * elapsed time is read fresh from the clock on every call.
 */
package app.billing.operations;

import app.flow2.AnalyticsSink;
import app.flow2.LoginProvider;
import kotlin.jvm.internal.Intrinsics;
import sdk.navigation.LayerNavigationFlow;
import time.Clock;

import java.util.List;

public final class OperationDispatcher implements OperationListener {
    public final Clock clock;
    public final AnalyticsSink listener;
    public final LayerNavigationFlow operationContext;

    /**
     * Only the sink is null-checked here; a null flow or clock is accepted and first fails with a
     * NullPointerException when a callback reaches buildRequest.
     */
    public OperationDispatcher(LayerNavigationFlow operationContext, AnalyticsSink listener, Clock clock) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.operationContext = operationContext;
        this.listener = listener;
        this.clock = clock;
    }

    /**
     * Fills the OperationLayer constructor by position, so the argument order must match its
     * parameters exactly; swapping two String or int ids would still compile and log wrong data.
     * The elapsed value is the clock's now() minus the flow's start timestamp: a flow started at
     * 3,500 with now() returning 5,000 gives 1,500. The flow is a parameter, though every caller
     * here passes the stored one.
     */
    public final AnalyticsSink.OperationLayer buildRequest(LayerNavigationFlow layer, OperationListener.OperationInfo operationInfo) {
        return new AnalyticsSink.OperationLayer(layer.navigationPackId, layer.navigationGraphId, this.clock.now() - layer.flowStartedTimestampMs, layer.navigationFlowId, operationInfo.operationChainId, operationInfo.operationIndex, operationInfo.operationChainOrigin, operationInfo.operationChainOriginPageContainerId, operationInfo.operationChainOriginPageId, operationInfo.operationId, operationInfo.operationOrigin);
    }

    /**
     * The productId check runs before the layer is built, so a null id throws without reading the
     * clock.
     */
    @Override // app.billing.operations.OperationListener
    public final void acknowledgePurchase(OperationListener.OperationInfo info, String productId) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        AnalyticsSink.OperationLayer request = buildRequest(this.operationContext, info);
        this.listener.logOperationPage(this.operationContext.allLayersData, request, productId);
    }

    /**
     * answerIds is null-checked; questionId is forwarded to the sink unchecked.
     */
    @Override // app.billing.operations.OperationListener
    public final void answerQuestions(OperationListener.OperationInfo info, String questionId, List<String> answerIds) {
        Intrinsics.checkNotNullParameter(answerIds, "answerIds");
        AnalyticsSink.OperationLayer request = buildRequest(this.operationContext, info);
        this.listener.logOperationChainLayer(this.operationContext.allLayersData, request, questionId, answerIds);
    }

    @Override // app.billing.operations.OperationListener
    public final void consumePurchase(OperationListener.OperationInfo info, String productId) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        AnalyticsSink.OperationLayer request = buildRequest(this.operationContext, info);
        this.listener.logOperationChainStarted(this.operationContext.allLayersData, request, productId);
    }

    /**
     * Carries no payload beyond the layer, like resetSession.
     */
    @Override // app.billing.operations.OperationListener
    public final void endSession(OperationListener.OperationInfo info) {
        AnalyticsSink.OperationLayer request = buildRequest(this.operationContext, info);
        this.listener.logOperationFinished(this.operationContext.allLayersData, request);
    }

    /**
     * The provider is forwarded without a null check, as in the other three LoginProvider
     * callbacks.
     */
    @Override // app.billing.operations.OperationListener
    public final void fetchProductDetails(OperationListener.OperationInfo info, LoginProvider provider) {
        AnalyticsSink.OperationLayer request = buildRequest(this.operationContext, info);
        this.listener.logOperationProviderCompleted(this.operationContext.allLayersData, request, provider);
    }

    @Override // app.billing.operations.OperationListener
    public final void loadCoupons(OperationListener.OperationInfo info, LoginProvider provider) {
        AnalyticsSink.OperationLayer request = buildRequest(this.operationContext, info);
        this.listener.logOperationProvider(this.operationContext.allLayersData, request, provider);
    }

    @Override // app.billing.operations.OperationListener
    public final void queryProductDetails(OperationListener.OperationInfo info, LoginProvider provider) {
        AnalyticsSink.OperationLayer request = buildRequest(this.operationContext, info);
        this.listener.logOperationProviderDone(this.operationContext.allLayersData, request, provider);
    }

    @Override // app.billing.operations.OperationListener
    public final void queryPurchases(OperationListener.OperationInfo info, LoginProvider provider) {
        AnalyticsSink.OperationLayer request = buildRequest(this.operationContext, info);
        this.listener.logOperationProviderUsed(this.operationContext.allLayersData, request, provider);
    }

    /**
     * The check rejects only null; an empty list is forwarded to the sink as is.
     */
    @Override // app.billing.operations.OperationListener
    public final void requestPermissions(OperationListener.OperationInfo info, List<String> permissionIds) {
        Intrinsics.checkNotNullParameter(permissionIds, "permissionIds");
        AnalyticsSink.OperationLayer request = buildRequest(this.operationContext, info);
        this.listener.logOperationLayerStarted(this.operationContext.allLayersData, request, permissionIds);
    }

    @Override // app.billing.operations.OperationListener
    public final void resetSession(OperationListener.OperationInfo info) {
        AnalyticsSink.OperationLayer request = buildRequest(this.operationContext, info);
        this.listener.logOperationCancelled(this.operationContext.allLayersData, request);
    }

    /**
     * Both branches pass the same flow data, layer and permission list; only the sink method
     * differs, chosen by granted.
     */
    @Override // app.billing.operations.OperationListener
    public final void respondToPermissions(OperationListener.OperationInfo info, List<String> permissionIds, boolean granted) {
        Intrinsics.checkNotNullParameter(permissionIds, "permissionIds");
        AnalyticsSink.OperationLayer request = buildRequest(this.operationContext, info);
        if (granted) {
            this.listener.logOperationLayerFinished(this.operationContext.allLayersData, request, permissionIds);
        } else {
            this.listener.logOperationLayer(this.operationContext.allLayersData, request, permissionIds);
        }
    }

    /**
     * Like the other productId callbacks, it rejects a null id before building the layer.
     */
    @Override // app.billing.operations.OperationListener
    public final void startPurchase(OperationListener.OperationInfo info, String productId) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        AnalyticsSink.OperationLayer request = buildRequest(this.operationContext, info);
        this.listener.logOperationChainPage(this.operationContext.allLayersData, request, productId);
    }
}
