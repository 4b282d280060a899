/*
 * Turns flow and screen lifecycle callbacks into named analytics events whose JSON payloads are
 * sent as strings to an EventLogger. Each logging method pairs a fixed event name with a payload
 * builder. Every builder starts from the placement key and request id and adds fields of the
 * placement, navigation-flow, page, page-container or operation layer it is given. Some methods
 * add one more field, such as a product id, permission ids, survey answers, a page transition or a
 * login provider label. Several callbacks only check their arguments and send no event, and JSON
 * errors are rethrown unchecked through sneakyThrow.
 */
package app.analytics;

import android.app.Activity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.EventLogger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import app.flow2.AnalyticsSink;
import app.flow2.LoginProvider;

public final class ScreenAnalyticsTracker implements AnalyticsSink {
    /**
     * The only output; every event reaches it through logEvent as an event name and a serialized
     * JSON string.
     */
    public final EventLogger eventLogger;

    /**
     * A null logger is rejected here, at construction, rather than on the first event.
     */
    public ScreenAnalyticsTracker(final EventLogger eventLogger) {
        Intrinsics.checkNotNull(eventLogger, "eventLogger");
        this.eventLogger = eventLogger;
    }

    /**
     * Only checks that the activity is non-null; no event is sent. launchPage below behaves the
     * same way.
     */
    @Override
    public final void launchActivity(final AllLayersData allLayersData, final String s, final Activity activity) {
        Intrinsics.checkNotNull(activity, "activity");
    }

    @Override
    public final void launchPage(final AllLayersData allLayersData, final String s, final Activity activity) {
        Intrinsics.checkNotNull(activity, "activity");
    }

    /**
     * Like the other uuid-taking callbacks below, this one only validates its arguments and sends
     * nothing.
     */
    @Override
    public final void logFlowEvent(final AllLayersData allLayersData, final String pageContainerUuid, final FlowEventType closeReason) {
        Intrinsics.checkNotNull(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNull(closeReason, "closeReason");
    }

    @Override
    public final void logFlowStarted(final AllLayersData allLayersData, final String pageContainerUuid) {
        Intrinsics.checkNotNull(pageContainerUuid, "pageContainerUuid");
    }

    @Override
    public final void logNavigationFlow(final AllLayersData allLayersData, final String pageContainerUuid, final String destinationPageContainerUuid) {
        Intrinsics.checkNotNull(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNull(destinationPageContainerUuid, "destinationPageContainerUuid");
    }

    @Override
    public final void logNavigationPackOpened(final AllLayersData allLayersData, final String pageContainerUuid, final String destinationScreenName) {
        Intrinsics.checkNotNull(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNull(destinationScreenName, "destinationScreenName");
    }

    /**
     * Sends the survey answer event: the operation payload plus the question id and the selected
     * answer ids. questionId is not checked, unlike answerIds.
     */
    @Override
    public final void logOperationChainLayer(final AllLayersData allLayersData, final OperationLayer operationLayer, final String questionId, final List<String> answerIds) {
        try {
            Intrinsics.checkNotNull(allLayersData, "allLayersData");
            Intrinsics.checkNotNull(answerIds, "answerIds");
            // Building the operation payload first means an invalid origin value throws before any
            // survey field is added or any event is sent.
            final JSONObject buildOperationJson = buildOperationJson(allLayersData, operationLayer);
            buildOperationJson.put("survey_choice_question_id", questionId);
            // Wrapping the list in a JSONArray stores a JSON list in list order rather than the
            // list's toString text.
            buildOperationJson.put("survey_choice_selected_answer_ids", new JSONArray(answerIds));
            logEvent("ds3_operation_survey_answered", buildOperationJson);
        }
        catch (final JSONException e) {
            // sneakyThrow never returns; the throw keyword lets the compiler treat the block as
            // ending here, and the JSONException leaves the method unchanged even though the
            // signature does not declare it.
            throw sneakyThrow(e);
        }
    }

    /**
     * Page container displayed event; logPageContainer below sends the same payload under the
     * dismissed event name.
     */
    @Override
    public final void logPageContainerLayer(final AllLayersData allLayersData, final PageContainerLayer pageContainerLayer) {
        Intrinsics.checkNotNull(allLayersData, "allLayersData");
        logEvent("ds3_pcl_page_container_displayed", this.buildPageContainerJson(allLayersData, pageContainerLayer));
    }

    @Override
    public final void logPageContainer(final AllLayersData allLayersData, final PageContainerLayer pageContainerLayer) {
        logEvent("ds3_pcl_page_container_dismissed", this.buildPageContainerJson(allLayersData, pageContainerLayer));
    }

    @Override
    public final void logPageContainerOpened(final AllLayersData allLayersData, final String pageContainerUuid, final int n, final boolean b, final boolean b2, final boolean b3) {
        Intrinsics.checkNotNull(pageContainerUuid, "pageContainerUuid");
    }

    @Override
    public final void logPageContainerTransition(final AllLayersData allLayersData, final PageContainerLayer pageContainerLayer, final int pageIndex, final int pagesNumber, final String oldPageId, final String newPageId, final TransitionType transitionType) {
        try {
            Intrinsics.checkNotNull(allLayersData, "allLayersData");
            Intrinsics.checkNotNull(oldPageId, "oldPageId");
            Intrinsics.checkNotNull(newPageId, "newPageId");
            final JSONObject buildPageContainerJson = this.buildPageContainerJson(allLayersData, pageContainerLayer);
            buildPageContainerJson.put("page_index", pageIndex);
            buildPageContainerJson.put("pages_number", pagesNumber);
            buildPageContainerJson.put("old_page_id", oldPageId);
            buildPageContainerJson.put("new_page_id", newPageId);
            // The label depends on the declaration order of TransitionType: ordinal 0 logs
            // "static", 1 logs "moving", and any other ordinal throws NoWhenBranchMatchedException
            // before the event is sent. Reordering or adding constants changes or breaks this
            // mapping.
            final int ordinal = transitionType.ordinal();
            String layer;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                layer = "moving";
            }
            else {
                layer = "static";
            }
            buildPageContainerJson.put("layer", layer);
            // The event is sent only after the layer label resolves, so an unknown transition type
            // sends nothing.
            this.logEvent("ds3_pcl_hmp_container_page_changed", buildPageContainerJson);
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Page displayed and dismissed events, here and in logPageLayerClosed, share one payload built
     * by buildPageJson.
     */
    @Override
    public final void logPageLayer(final AllLayersData allLayersData, final PageLayer pageLayer) {
        Intrinsics.checkNotNull(allLayersData, "allLayersData");
        this.logEvent("ds3_pgl_page_displayed", this.buildPageJson(allLayersData, pageLayer));
    }

    @Override
    public final void logPageLayerClosed(final AllLayersData allLayersData, final PageLayer pageLayer) {
        Intrinsics.checkNotNull(allLayersData, "allLayersData");
        this.logEvent("ds3_pgl_page_dismissed", this.buildPageJson(allLayersData, pageLayer));
    }

    @Override
    public final void logNavigationPage(final AllLayersData allLayersData, final String placementKey, final String s) {
        Intrinsics.checkNotNull(placementKey, "placementKey");
    }

    /**
     * This method and logPlacementLayerClicked, logPlacementLayerClosed and
     * logPlacementLayerDismissed send the requested, retry clicked, request succeeded and request
     * failed events, each with the same payload: placement key, request id and elapsed
     * milliseconds.
     */
    @Override
    public final void logPlacementLayerOpened(final AllLayersData allLayersData, final PlacementLayer placementLayer) {
        this.logEvent("ds3_pl_placement_requested", this.buildPlacementRequestJson(allLayersData, placementLayer));
    }

    @Override
    public final void logPlacementRequest(final AllLayersData allLayersData, final String pageContainerUuid, final int n, final boolean b, final boolean b2, final boolean b3, final String s2, final List<String> list, final String s3) {
        Intrinsics.checkNotNull(pageContainerUuid, "pageContainerUuid");
    }

    @Override
    public final void logPlacementRequestId(final AllLayersData allLayersData, final String pageContainerUuid, final String url) {
        Intrinsics.checkNotNull(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNull(url, "url");
    }

    @Override
    public final void logPlacementStarted(final AllLayersData allLayersData, final String pageContainerUuid, final String eventPayload, final int n, final boolean b, final boolean b2, final boolean b3) {
        Intrinsics.checkNotNull(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNull(eventPayload, "eventPayload");
    }

    @Override
    public final void logPlacementLayerClicked(final AllLayersData allLayersData, final PlacementLayer placementLayer) {
        this.logEvent("ds3_pl_retry_btn_clicked", this.buildPlacementRequestJson(allLayersData, placementLayer));
    }

    @Override
    public final void logPlacementLayerClosed(final AllLayersData allLayersData, final PlacementLayer placementLayer) {
        this.logEvent("ds3_pl_placement_request_succeeded", this.buildPlacementRequestJson(allLayersData, placementLayer));
    }

    @Override
    public final void logPlacementLayerDismissed(final AllLayersData allLayersData, final PlacementLayer placementLayer) {
        this.logEvent("ds3_pl_placement_request_failed", this.buildPlacementRequestJson(allLayersData, placementLayer));
    }

    @Override
    public final void logSessionEnded(final AllLayersData allLayersData, final String pageContainerUuid) {
        Intrinsics.checkNotNull(pageContainerUuid, "pageContainerUuid");
    }

    @Override
    public final void logSessionStarted(final AllLayersData allLayersData, final String pageContainerUuid) {
        Intrinsics.checkNotNull(pageContainerUuid, "pageContainerUuid");
    }

    @Override
    public final void logNavigationGraph(final AllLayersData allLayersData, final String pageContainerUuid, final String url) {
        Intrinsics.checkNotNull(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNull(url, "url");
    }

    /**
     * Navigation flow started and, in the next method, stopped events share the payload from
     * buildNavigationFlowJson.
     */
    @Override
    public final void logNavigationFlowLayer(final AllLayersData allLayersData, final NavigationFlowLayer navigationFlowLayer) {
        Intrinsics.checkNotNull(allLayersData, "allLayersData");
        this.logEvent("ds3_nfl_navigation_flow_started", this.buildNavigationFlowJson(allLayersData, navigationFlowLayer));
    }

    @Override
    public final void logNavigationFlowLayerClosed(final AllLayersData allLayersData, final NavigationFlowLayer navigationFlowLayer) {
        Intrinsics.checkNotNull(allLayersData, "allLayersData");
        this.logEvent("ds3_nfl_navigation_flow_stopped", this.buildNavigationFlowJson(allLayersData, navigationFlowLayer));
    }

    /**
     * This and the next two methods send the permission request failed, succeeded and started
     * events; each adds the permission ids as a JSON array to the operation payload.
     */
    @Override
    public final void logOperationLayer(final AllLayersData allLayersData, final OperationLayer operationLayer, final List<String> permissionIds) {
        try {
            Intrinsics.checkNotNull(allLayersData, "allLayersData");
            Intrinsics.checkNotNull(permissionIds, "permissionIds");
            final JSONObject buildOperationJson = buildOperationJson(allLayersData, operationLayer);
            buildOperationJson.put("permission_ids", new JSONArray(permissionIds));
            logEvent("ds3_operation_permission_request_failed", buildOperationJson);
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void logOperationLayerFinished(final AllLayersData allLayersData, final OperationLayer operationLayer, final List<String> permissionIds) {
        try {
            Intrinsics.checkNotNull(allLayersData, "allLayersData");
            Intrinsics.checkNotNull(permissionIds, "permissionIds");
            final JSONObject buildOperationJson = buildOperationJson(allLayersData, operationLayer);
            buildOperationJson.put("permission_ids", new JSONArray(permissionIds));
            logEvent("ds3_operation_permission_request_succeeded", buildOperationJson);
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void logOperationLayerStarted(final AllLayersData allLayersData, final OperationLayer operationLayer, final List<String> permissionIds) {
        try {
            Intrinsics.checkNotNull(allLayersData, "allLayersData");
            Intrinsics.checkNotNull(permissionIds, "permissionIds");
            final JSONObject buildOperationJson = buildOperationJson(allLayersData, operationLayer);
            buildOperationJson.put("permission_ids", new JSONArray(permissionIds));
            logEvent("ds3_operation_permission_request_started", buildOperationJson);
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Sends the onboarding completed event with the plain operation payload; logOperationCancelled
     * below does the same for the premium pass offered event.
     */
    @Override
    public final void logOperationFinished(final AllLayersData allLayersData, final OperationLayer operationLayer) {
        Intrinsics.checkNotNull(allLayersData, "allLayersData");
        this.logEvent("ds3_operation_onboarding_completed", this.buildOperationJson(allLayersData, operationLayer));
    }

    @Override
    public final void logOperationCancelled(final AllLayersData allLayersData, final OperationLayer operationLayer) {
        Intrinsics.checkNotNull(allLayersData, "allLayersData");
        this.logEvent("ds3_operation_premium_pass_offered", this.buildOperationJson(allLayersData, operationLayer));
    }

    /**
     * This method and the next two send the buy started, succeeded and failed events, each adding
     * the product id to the operation payload.
     */
    @Override
    public final void logOperationPage(final AllLayersData allLayersData, final OperationLayer operationLayer, final String productId) {
        try {
            Intrinsics.checkNotNull(allLayersData, "allLayersData");
            Intrinsics.checkNotNull(productId, "productId");
            final JSONObject buildOperationJson = this.buildOperationJson(allLayersData, operationLayer);
            buildOperationJson.put("product_id", productId);
            this.logEvent("ds3_operation_buy_started", buildOperationJson);
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void logOperationChainPage(final AllLayersData allLayersData, final OperationLayer operationLayer, final String productId) {
        try {
            Intrinsics.checkNotNull(allLayersData, "allLayersData");
            Intrinsics.checkNotNull(productId, "productId");
            final JSONObject buildOperationJson = this.buildOperationJson(allLayersData, operationLayer);
            buildOperationJson.put("product_id", productId);
            this.logEvent("ds3_operation_buy_succeeded", buildOperationJson);
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void logOperationChainStarted(final AllLayersData allLayersData, final OperationLayer operationLayer, final String productId) {
        try {
            Intrinsics.checkNotNull(allLayersData, "allLayersData");
            Intrinsics.checkNotNull(productId, "productId");
            final JSONObject buildOperationJson = this.buildOperationJson(allLayersData, operationLayer);
            buildOperationJson.put("product_id", productId);
            this.logEvent("ds3_operation_buy_failed", buildOperationJson);
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * This and the next three methods send the login failed, login started, register failed and
     * register started events with the provider label added. The label is resolved before logging,
     * so a null or unknown provider throws and nothing is sent.
     */
    @Override
    public final void logOperationProvider(final AllLayersData allLayersData, final OperationLayer operationLayer, final LoginProvider loginProvider) {
        try {
            Intrinsics.checkNotNull(allLayersData, "allLayersData");
            final JSONObject buildOperationJson = this.buildOperationJson(allLayersData, operationLayer);
            buildOperationJson.put("auth_provider", this.authProviderName(loginProvider));
            this.logEvent("ds3_operation_login_failed", buildOperationJson);
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void logOperationProviderCompleted(final AllLayersData allLayersData, final OperationLayer operationLayer, final LoginProvider loginProvider) {
        try {
            Intrinsics.checkNotNull(allLayersData, "allLayersData");
            final JSONObject buildOperationJson = this.buildOperationJson(allLayersData, operationLayer);
            buildOperationJson.put("auth_provider", this.authProviderName(loginProvider));
            this.logEvent("ds3_operation_login_started", buildOperationJson);
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void logOperationProviderDone(final AllLayersData allLayersData, final OperationLayer operationLayer, final LoginProvider loginProvider) {
        try {
            Intrinsics.checkNotNull(allLayersData, "allLayersData");
            final JSONObject buildOperationJson = this.buildOperationJson(allLayersData, operationLayer);
            buildOperationJson.put("auth_provider", this.authProviderName(loginProvider));
            this.logEvent("ds3_operation_register_failed", buildOperationJson);
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void logOperationProviderUsed(final AllLayersData allLayersData, final OperationLayer operationLayer, final LoginProvider loginProvider) {
        try {
            Intrinsics.checkNotNull(allLayersData, "allLayersData");
            final JSONObject buildOperationJson = this.buildOperationJson(allLayersData, operationLayer);
            buildOperationJson.put("auth_provider", this.authProviderName(loginProvider));
            this.logEvent("ds3_operation_register_started", buildOperationJson);
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Only validates its arguments; no event is sent, and logProductEvent below does the same.
     */
    @Override
    public final void loadImage(final AllLayersData allLayersData, final String pageContainerUuid, final ShortFlowEventType returnToAppReason) {
        Intrinsics.checkNotNull(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNull(returnToAppReason, "returnToAppReason");
    }

    @Override
    public final void logProductEvent(final AllLayersData allLayersData, final String pageContainerUuid, final ProductEvent productEvent) {
        Intrinsics.checkNotNull(pageContainerUuid, "pageContainerUuid");
    }

    /**
     * Base payload shared by every builder, so every event from this class carries placement_key
     * and placement_request_id. It declares JSONException and leaves handling to its callers.
     */
    public final JSONObject buildPlacementJson(final AllLayersData allLayersData) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("placement_key", allLayersData.placementKey);
        jsonObject.put("placement_request_id", allLayersData.placementRequestId);
        return jsonObject;
    }

    /**
     * Adds the milliseconds since the placement was requested to the base payload.
     */
    public final JSONObject buildPlacementRequestJson(final AllLayersData allLayersData, final PlacementLayer placementLayer) {
        try {
            final JSONObject buildPlacementJson = this.buildPlacementJson(allLayersData);
            buildPlacementJson.put("elapsed_ms_since_placement_requested", placementLayer.elapsedMsSincePlacementRequested);
            return buildPlacementJson;
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Adds the navigation pack, graph and flow ids and the time since the flow started.
     */
    public final JSONObject buildNavigationFlowJson(final AllLayersData allLayersData, final NavigationFlowLayer navigationFlowLayer) {
        try {
            final JSONObject buildPlacementJson = this.buildPlacementJson(allLayersData);
            buildPlacementJson.put("navigation_pack_id", navigationFlowLayer.navigationPackId);
            buildPlacementJson.put("navigation_graph_id", navigationFlowLayer.navigationGraphId);
            buildPlacementJson.put("navigation_flow_id", navigationFlowLayer.navigationFlowId);
            buildPlacementJson.put("elapsed_ms_since_flow_started", navigationFlowLayer.elapsedMsSinceFlowStarted);
            return buildPlacementJson;
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Both origin fields go through operationOriginName, so each must be 1 or 2. A value of 0
     * throws NullPointerException and any other value throws NoWhenBranchMatchedException. Fields
     * whose value is null are left out by put.
     */
    public final JSONObject buildOperationJson(final AllLayersData allLayersData, final OperationLayer operationLayer) {
        try {
            final JSONObject buildPlacementJson = this.buildPlacementJson(allLayersData);
            buildPlacementJson.put("navigation_pack_id", operationLayer.navigationPackId);
            buildPlacementJson.put("navigation_graph_id", operationLayer.navigationGraphId);
            buildPlacementJson.put("navigation_flow_id", operationLayer.navigationFlowId);
            buildPlacementJson.put("elapsed_ms_since_flow_started", operationLayer.elapsedMsSinceFlowStarted);
            buildPlacementJson.put("operation_chain_id", operationLayer.operationChainId);
            buildPlacementJson.put("operation_chain_index", operationLayer.operationChainIndex);
            buildPlacementJson.put("operation_chain_origin", this.operationOriginName(operationLayer.operationChainOrigin));
            buildPlacementJson.put("operation_chain_origin_page_container_id", operationLayer.operationChainPageContainerId);
            buildPlacementJson.put("operation_chain_origin_page_id", operationLayer.operationChainPageId);
            buildPlacementJson.put("operation_id", operationLayer.operationId);
            buildPlacementJson.put("operation_origin", this.operationOriginName(operationLayer.operationOrigin));
            return buildPlacementJson;
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same flow fields as the navigation-flow payload, plus the page container id, the page id and
     * the page capabilities as a JSON array rather than the list's text.
     */
    public final JSONObject buildPageJson(final AllLayersData allLayersData, final PageLayer pageLayer) {
        try {
            final JSONObject buildPlacementJson = this.buildPlacementJson(allLayersData);
            buildPlacementJson.put("navigation_pack_id", pageLayer.navigationPackId);
            buildPlacementJson.put("navigation_graph_id", pageLayer.navigationGraphId);
            buildPlacementJson.put("navigation_flow_id", pageLayer.navigationFlowId);
            buildPlacementJson.put("elapsed_ms_since_flow_started", pageLayer.elapsedMsSinceFlowStarted);
            buildPlacementJson.put("page_container_id", pageLayer.pageContainerId);
            buildPlacementJson.put("page_id", pageLayer.pageId);
            buildPlacementJson.put("page_capabilities", new JSONArray(pageLayer.pageCapabilities));
            return buildPlacementJson;
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Flow fields plus the page container id and type.
     */
    public final JSONObject buildPageContainerJson(final AllLayersData allLayersData, final PageContainerLayer pageContainerLayer) {
        try {
            final JSONObject buildPlacementJson = this.buildPlacementJson(allLayersData);
            buildPlacementJson.put("navigation_pack_id", pageContainerLayer.navigationPackId);
            buildPlacementJson.put("navigation_graph_id", pageContainerLayer.navigationGraphId);
            buildPlacementJson.put("navigation_flow_id", pageContainerLayer.navigationFlowId);
            buildPlacementJson.put("elapsed_ms_since_flow_started", pageContainerLayer.elapsedMsSinceFlowStarted);
            buildPlacementJson.put("page_container_id", pageContainerLayer.pageContainerId);
            buildPlacementJson.put("page_container_type", pageContainerLayer.pageContainerType);
            return buildPlacementJson;
        }
        catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final String operationOriginName(final int n) {
        // Origin values start at 1; 0 is rejected
        if (n == 0) {
            throw null;
        }
        // Shifting by one turns the 1-based origin into a branch index: 1 gives 0 and "user", 2
        // gives 1 and "background", and 3 gives 2 and throws.
        final int n2 = n - 1;
        String s;
        if (n2 != 0) {
            if (n2 != 1) {
                throw new NoWhenBranchMatchedException();
            }
            s = "background";
        }
        else {
            s = "user";
        }
        return s;
    }

    /**
     * Maps LoginProvider by declaration order: ordinals 0 to 3 each get a fixed lowercase label,
     * and any later constant throws NoWhenBranchMatchedException. A null provider throws
     * NullPointerException at ordinal(), and reordering the enum changes which label is logged.
     */
    public final String authProviderName(final LoginProvider loginProvider) {
        final int ordinal = loginProvider.ordinal();
        String s;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new NoWhenBranchMatchedException();
                    }
                    s = "mwm";
                }
                else {
                    s = "google";
                }
            }
            else {
                s = "facebook";
            }
        }
        else {
            s = "apple";
        }
        return s;
    }

    /**
     * Single exit for every event: the payload is serialized with JSONObject.toString, so the
     * logger receives compact JSON text, not the object.
     */
    public final void logEvent(final String s, final JSONObject jsonObject) {
        this.eventLogger.logEvent(s, jsonObject.toString());
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
