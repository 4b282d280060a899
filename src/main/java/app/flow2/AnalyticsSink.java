/*
 * Declares the reporting surface that a flow calls into, along with the immutable value objects
 * those calls carry. Every method takes an AllLayersData first, which ties the call to one
 * placement request by its key and id. Most methods then add the data for one layer: a navigation
 * flow, a page container, a page, an operation or a placement. The layer classes hold final fields
 * and define value equality over all of them, so two reports built from the same values compare
 * equal and hash alike. launchPage, launchActivity and loadImage pass a deeplink or an image uri
 * instead of layer data, and every method returns void.
 */
package app.flow2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sollevik.placement.PlacementRequest;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import metronome.ValueMappers;

/**
 * No method has a default body, so an implementation must provide every one. The interface itself
 * enforces no call order between the open, close, started and finished variants.
 */
@SuppressWarnings("unused")
public interface AnalyticsSink {

    // region All Layers
    void logFlowStarted(
            @NonNull AllLayersData allLayersData,
            @NonNull String navigationPackId
    );

    /**
     * logNavigationFlowLayer and logNavigationFlowLayerClosed take the same NavigationFlowLayer
     * type. Its equals also compares elapsedMsSinceFlowStarted, so an opened report and a closed
     * report with different timings are not equal, even when their navigationFlowId matches.
     */
    void logNavigationFlowLayer(
            @NonNull AllLayersData allLayersData,
            @NonNull NavigationFlowLayer data
    );

    void logNavigationFlowLayerClosed(
            @NonNull AllLayersData allLayersData,
            @NonNull NavigationFlowLayer data
    );

    /**
     * PageLayer repeats the four flow fields of NavigationFlowLayer and adds pageContainerId,
     * pageId and a set of capability strings. logPageLayerClosed takes the same type.
     */
    void logPageLayer(
            @NonNull AllLayersData allLayersData,
            @NonNull PageLayer data
    );

    void logPageLayerClosed(
            @NonNull AllLayersData allLayersData,
            @NonNull PageLayer data
    );

    /**
     * logPageContainerLayer and logPageContainer, declared further down, take identical parameter
     * lists and differ only by name.
     */
    void logPageContainerLayer(
            @NonNull AllLayersData allLayersData,
            @NonNull PageContainerLayer data
    );

    /**
     * The source and target indices are plain ints with no range stated here. They arrive
     * alongside the two page ids as separate values, and transitionType is either STATIC or
     * MOVING.
     */
    void logPageContainerTransition(
            @NonNull AllLayersData allLayersData,
            @NonNull PageContainerLayer data,
            int sourceIndex,
            int targetIndex,
            @NonNull String sourcePageId,
            @NonNull String targetPageId,
            @NonNull TransitionType transitionType
    );

    /**
     * previousOperationId is the only nullable parameter among the operation calls.
     * operationSources must be non-null, though the signature does not rule out an empty list.
     */
    void logOperationChainLayer(
            @NonNull AllLayersData allLayersData,
            @NonNull OperationLayer data,
            @Nullable String previousOperationId,
            @NonNull List<String> operationSources
    );

    /**
     * logOperationLayer, logOperationLayerStarted and logOperationLayerFinished share one
     * signature: the layer plus its list of source strings.
     */
    void logOperationLayer(
            @NonNull AllLayersData allLayersData,
            @NonNull OperationLayer data,
            @NonNull List<String> operationSources
    );

    void logOperationLayerStarted(
            @NonNull AllLayersData allLayersData,
            @NonNull OperationLayer data,
            @NonNull List<String> operationSources
    );

    void logOperationLayerFinished(
            @NonNull AllLayersData allLayersData,
            @NonNull OperationLayer data,
            @NonNull List<String> operationSources
    );

    void logPageContainer(
            @NonNull AllLayersData allLayersData,
            @NonNull PageContainerLayer data
    );

    /**
     * logNavigationGraph, logNavigationPackOpened and logNavigationFlow share one signature and
     * identify the flow only by pack id and graph id, without a layer object.
     */
    void logNavigationGraph(
            @NonNull AllLayersData allLayersData,
            @NonNull String navigationPackId,
            @NonNull String navigationGraphId
    );

    void logNavigationPackOpened(
            @NonNull AllLayersData allLayersData,
            @NonNull String navigationPackId,
            @NonNull String navigationGraphId
    );

    void logNavigationFlow(
            @NonNull AllLayersData allLayersData,
            @NonNull String navigationPackId,
            @NonNull String navigationGraphId
    );

    /**
     * logSessionEnded takes a sessionId string, while logSessionStarted, declared after the
     * region, takes a packId instead.
     */
    void logSessionEnded(
            @NonNull AllLayersData allLayersData,
            @NonNull String sessionId
    );

    /**
     * placementKey arrives here as its own parameter even though AllLayersData already carries
     * one. Nothing in this interface checks that the two match.
     */
    void logNavigationPage(
            @NonNull AllLayersData allLayersData,
            @NonNull String placementKey,
            @NonNull String placementId
    );

    /**
     * pageContainerType is a raw int here, not PageContainerLayer.PageContainerType, so any
     * mapping between the two is up to the caller and the implementation. The three booleans are
     * independent flags.
     */
    void logPageContainerOpened(
            @NonNull AllLayersData allLayersData,
            @NonNull String pageId,
            int pageContainerType,
            boolean animate,
            boolean topOverlay,
            boolean isSubflow
    );

    /**
     * logOperationProviderUsed, logOperationProvider, logOperationProviderDone and
     * logOperationProviderCompleted share one signature. The LoginProvider they take is one of
     * APPLE, FACEBOOK, GOOGLE or MWM.
     */
    void logOperationProviderUsed(
            @NonNull AllLayersData allLayersData,
            @NonNull OperationLayer layerData,
            @NonNull LoginProvider route
    );

    /**
     * logOperationPage and logOperationChainPage share this signature, with a target id added to
     * the operation layer.
     */
    void logOperationPage(
            @NonNull AllLayersData allLayersData,
            @NonNull OperationLayer layerData,
            @NonNull String targetId
    );

    void logOperationChainPage(
            @NonNull AllLayersData allLayersData,
            @NonNull OperationLayer layerData,
            @NonNull String targetId
    );

    /**
     * chainId is passed separately from operationLayer.operationChainId, and nothing here ties the
     * two values together.
     */
    void logOperationChainStarted(
            @NonNull AllLayersData allLayersData,
            @NonNull OperationLayer operationLayer,
            @NonNull String chainId
    );

    void logOperationProvider(
            @NonNull AllLayersData allLayersData,
            @NonNull OperationLayer layerData,
            @NonNull LoginProvider route
    );

    void logOperationProviderDone(
            @NonNull AllLayersData allLayersData,
            @NonNull OperationLayer layerData,
            @NonNull LoginProvider route
    );

    void logOperationProviderCompleted(
            @NonNull AllLayersData allLayersData,
            @NonNull OperationLayer layerData,
            @NonNull LoginProvider route
    );

    /**
     * logOperationFinished and logOperationCancelled take only the layer, with no list of source
     * strings, unlike logOperationLayerFinished.
     */
    void logOperationFinished(
            @NonNull AllLayersData allLayersData,
            @NonNull OperationLayer layerData
    );

    void logOperationCancelled(
            @NonNull AllLayersData allLayersData,
            @NonNull OperationLayer layerData
    );

    /**
     * All four placement calls take a PlacementLayer, whose only content is the time elapsed since
     * the placement was requested.
     */
    void logPlacementLayerOpened(
            @NonNull AllLayersData allLayersData,
            @NonNull PlacementLayer layerData
    );

    void logPlacementLayerClicked(
            @NonNull AllLayersData allLayersData,
            @NonNull PlacementLayer layerData
    );

    void logPlacementLayerDismissed(
            @NonNull AllLayersData allLayersData,
            @NonNull PlacementLayer layerData
    );

    void logPlacementLayerClosed(
            @NonNull AllLayersData allLayersData,
            @NonNull PlacementLayer layerData
    );

    /**
     * This is the only method that takes FlowEventType. loadImage takes the shorter
     * ShortFlowEventType instead.
     */
    void logFlowEvent(
            @NonNull AllLayersData allLayersData,
            @NonNull String sku,
            @NonNull FlowEventType eventType
    );
    //endregion

    void logSessionStarted(
            @NonNull AllLayersData allLayersData,
            @NonNull String packId
    );

    /**
     * placementRequestId is an int here, while AllLayersData.placementRequestId is a String. The
     * three cache and default flags are independent booleans, and the signature allows any
     * combination of them.
     */
    void logPlacementStarted(
            @NonNull AllLayersData allLayersData,
            @NonNull String packId,
            @NonNull String processorPackName,
            int placementRequestId,
            boolean isDefaultPlacementRequest,
            boolean isCachedPlacement,
            boolean wasCachedPlacementUsed
    );

    /**
     * The event object carries only its runtime class, as described on ProductEvent, so the sku
     * reaches the sink through the separate sku parameter.
     */
    void logProductEvent(
            @NonNull AllLayersData allLayersData,
            @NonNull String sku,
            @NonNull ProductEvent eventType
    );

    /**
     * launchPage and launchActivity have identical signatures, each taking a deeplink string and a
     * plain Activity.
     */
    void launchPage(
            @NonNull AllLayersData allLayersData,
            @NonNull String deeplink,
            @NonNull Activity fragmentActivity
    );

    void launchActivity(
            @NonNull AllLayersData allLayersData,
            @NonNull String deeplink,
            @NonNull Activity fragmentActivity
    );

    void loadImage(@NonNull AllLayersData allLayersData, @NonNull String uri, @NonNull ShortFlowEventType eventType);


    /**
     * placementGroups and placementRequestId may be null. This placementRequestId is a separate
     * value from the non-null one held in AllLayersData, and impressionId is a plain int.
     */
    void logPlacementRequest(
            @NonNull AllLayersData allLayersData,
            @NonNull String source,
            int impressionId,
            boolean isBanner,
            boolean isCached,
            boolean isPrefetch,
            @NonNull String placementKey,
            @Nullable List<String> placementGroups,
            @Nullable String placementRequestId
    );

    void logPlacementRequestId(
            @NonNull AllLayersData allLayersData,
            @NonNull String internalSource,
            @NonNull String messageIdKey
    );

    /**
     * Holds 14 constants. ShortFlowEventType uses the same names except CLOSE_BUTTON_CLICKED, and
     * orders them differently.
     */
    enum FlowEventType {
        ADS_REWARD_COMPLETED,
        BUY_COMPLETED,
        CLOSE_BUTTON_CLICKED,
        OFFER_PREMIUM_PASS_COMPLETED,
        LOGIN_COMPLETED,
        LOGIN_WITH_APPLE_COMPLETED,
        LOGIN_WITH_FACEBOOK_COMPLETED,
        LOGIN_WITH_GOOGLE_COMPLETED,
        REGISTER_COMPLETED,
        REGISTER_WITH_APPLE_COMPLETED,
        REGISTER_WITH_FACEBOOK_COMPLETED,
        REGISTER_WITH_GOOGLE_COMPLETED,
        RETURN_TO_APP_BUTTON_CLICKED,
        OTHER
    }

    /**
     * The ordinals differ from FlowEventType: RETURN_TO_APP_BUTTON_CLICKED is ordinal 2 here but
     * 12 there, and OTHER is 12 here but 13 there. Convert between the two types by name(), not
     * ordinal(). ShortFlowEventType.valueOf("CLOSE_BUTTON_CLICKED") throws
     * IllegalArgumentException because that constant does not exist here.
     */
    enum ShortFlowEventType {
        ADS_REWARD_COMPLETED,
        BUY_COMPLETED,
        RETURN_TO_APP_BUTTON_CLICKED,

        OFFER_PREMIUM_PASS_COMPLETED,

        LOGIN_COMPLETED,
        LOGIN_WITH_APPLE_COMPLETED,
        LOGIN_WITH_FACEBOOK_COMPLETED,
        LOGIN_WITH_GOOGLE_COMPLETED,

        REGISTER_COMPLETED,
        REGISTER_WITH_APPLE_COMPLETED,
        REGISTER_WITH_FACEBOOK_COMPLETED,
        REGISTER_WITH_GOOGLE_COMPLETED,
        OTHER
    }

    /**
     * Shares the eight login and register constants and OTHER with the two flow enums, and
     * replaces the others with three ON_BOARDING_ constants.
     */
    enum OnBoardingEventType {

        ON_BOARDING_SKIP_CLICKED,
        ON_BOARDING_BUY_COMPLETED,
        ON_BOARDING_OFFER_PREMIUM_PASS_COMPLETED,

        LOGIN_COMPLETED,
        LOGIN_WITH_APPLE_COMPLETED,
        LOGIN_WITH_FACEBOOK_COMPLETED,
        LOGIN_WITH_GOOGLE_COMPLETED,

        REGISTER_COMPLETED,
        REGISTER_WITH_APPLE_COMPLETED,
        REGISTER_WITH_FACEBOOK_COMPLETED,
        REGISTER_WITH_GOOGLE_COMPLETED,

        OTHER
    }

    /**
     * Passed to logPageContainerTransition. It has only two values.
     */
    enum TransitionType {
        STATIC,
        MOVING
    }

    /**
     * None of the three event classes declares a field, so an event object can be told apart only
     * by its runtime class, SimpleProductEvent or PricedProductEvent.
     */
    class ProductEvent {
        public ProductEvent(@NonNull String sku) {
        }
    }

    static final class SimpleProductEvent extends ProductEvent {
        public SimpleProductEvent(@NonNull String sku) {
            super(sku);
        }
    }

    static final class PricedProductEvent extends ProductEvent {
        public PricedProductEvent(@NonNull String sku, @NonNull String priceWithCurrencyToDisplay, @NonNull String currencyCode) {
            super(sku);
        }
    }

    /**
     * Identifies the placement request that every sink call belongs to. It holds the request's key
     * and id and defines value equality over both.
     */
    final class AllLayersData {
        @NonNull
        public final String placementKey;
        @NonNull
        public final String placementRequestId;

        /**
         * Reads placementKey and id from the request without null checks. hashCode dereferences
         * both fields, so a null from the request fails there with a NullPointerException rather
         * than here.
         */
        public AllLayersData(@NonNull PlacementRequest placementRequest) {
            var placementKey = placementRequest.placementKey;
            var queueId = placementRequest.id;

            this.placementKey = placementKey;
            this.placementRequestId = queueId;
        }

        /**
         * For key "home" and id "42", this returns AllLayersData(placementKey=home,
         * placementRequestId=42).
         */
        @NonNull
        @Override
        public final String toString() {
            return "AllLayersData(placementKey=" + this.placementKey + ", placementRequestId=" + this.placementRequestId + ')';
        }

        @Override
        public final int hashCode() {
            // Multiplies the key hash by 31 and adds the id hash. For key "a" and id "b", the
            // result is 97 * 31 + 98 = 3105.
            int result = this.placementKey.hashCode() * 31;
            return this.placementRequestId.hashCode() + result;
        }

        @Override
        public final boolean equals(Object other) {
            // When this and other are the same reference, both checks are skipped and the method
            // falls through to true. Otherwise instanceof rejects null and other types, and both
            // fields must match by Objects.equals.
            if (this != other) {
                if (!(other instanceof AllLayersData)) {
                    return false;
                }

                AllLayersData data = (AllLayersData) other;
                if (!Objects.equals(this.placementKey, data.placementKey)) {
                    return false;
                }

                if (!Objects.equals(this.placementRequestId, data.placementRequestId)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Describes one page within a page container of a navigation flow. The set of capability
     * strings takes part in equality.
     */
    final class PageLayer {
        @NonNull
        public final String navigationPackId;
        @NonNull
        public final String navigationGraphId;
        public final long elapsedMsSinceFlowStarted;
        @NonNull
        public final String navigationFlowId;
        @NonNull
        public final String pageContainerId;
        @NonNull
        public final String pageId;

        /**
         * Stored as passed in. equals and hashCode delegate to the set's own, which compare
         * contents, so a HashSet of {a, b} and a TreeSet of {b, a} make the layers equal.
         */
        @NonNull
        public final Set<String> pageCapabilities;

        public PageLayer(
                @NonNull String navigationPackId,
                @NonNull String navigationGraphId,
                long elapsedMsSinceFlowStarted,
                @NonNull String navigationFlowId,
                @NonNull String pageContainerId,
                @NonNull String pageId,
                @NonNull Set<String> pageCapabilities
        ) {
            this.navigationPackId = navigationPackId;
            this.navigationGraphId = navigationGraphId;
            this.elapsedMsSinceFlowStarted = elapsedMsSinceFlowStarted;
            this.navigationFlowId = navigationFlowId;
            this.pageContainerId = pageContainerId;
            this.pageId = pageId;
            this.pageCapabilities = pageCapabilities;
        }

        @NonNull
        public String toString() {
            return "PageLayer(navigationPackId=" + this.navigationPackId + ", navigationGraphId=" + this.navigationGraphId + ", elapsedMsSinceFlowStarted=" + this.elapsedMsSinceFlowStarted + ", navigationFlowId=" + this.navigationFlowId + ", pageContainerId=" + this.pageContainerId + ", pageId=" + this.pageId + ", pageCapabilities=" + this.pageCapabilities + ')';
        }

        /**
         * Chains field hashes in declaration order, multiplying by 31 at each step, so reordering
         * the fields changes the result. Long.hashCode(1500) is simply 1500, because the upper 32
         * bits are zero.
         */
        public int hashCode() {
            int result = this.navigationPackId.hashCode();
            result = result * 31 + this.navigationGraphId.hashCode();
            result = result * 31 + Long.hashCode(this.elapsedMsSinceFlowStarted);
            result = result * 31 + this.navigationFlowId.hashCode();
            result = result * 31 + this.pageContainerId.hashCode();

            result = result * 31 + this.pageId.hashCode();

            return result * 31 + this.pageCapabilities.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof PageLayer)) {
                return false;
            } else {
                PageLayer that = (PageLayer) o;
                // Compares fields in the same order as hashCode, using Objects.equals for
                // references and == for the long.
                return Objects.equals(this.navigationPackId, that.navigationPackId) && Objects.equals(this.navigationGraphId, that.navigationGraphId) && this.elapsedMsSinceFlowStarted == that.elapsedMsSinceFlowStarted && Objects.equals(this.navigationFlowId, that.navigationFlowId) && Objects.equals(this.pageContainerId, that.pageContainerId) && Objects.equals(this.pageId, that.pageId) && Objects.equals(this.pageCapabilities, that.pageCapabilities);
            }
        }
    }

    /**
     * Describes a page container within a flow: the four flow fields, plus the container id and
     * whether it holds one page or several pages laid out horizontally.
     */
    final class PageContainerLayer {

        public enum PageContainerType {
            SINGLE_PAGE_CONTAINER,
            HORIZONTAL_MULTI_PAGES_CONTAINER
        }

        @NonNull
        public final String navigationPackId;
        @NonNull
        public final String navigationGraphId;
        public final long elapsedMsSinceFlowStarted;
        @NonNull
        public final String navigationFlowId;
        @NonNull
        public final String pageContainerId;
        @NonNull
        public final PageContainerType pageContainerType;

        public PageContainerLayer(
                @NonNull String navigationPackId,
                @NonNull String navigationGraphId,
                long elapsedMsSinceFlowStarted,
                @NonNull String navigationFlowId,
                @NonNull String pageContainerId,
                @NonNull PageContainerType pageContainerType
        ) {
            this.navigationPackId = navigationPackId;
            this.navigationGraphId = navigationGraphId;
            this.elapsedMsSinceFlowStarted = elapsedMsSinceFlowStarted;
            this.navigationFlowId = navigationFlowId;
            this.pageContainerId = pageContainerId;
            this.pageContainerType = pageContainerType;
        }

        @NonNull
        public String toString() {
            return "PageContainerLayer(navigationPackId=" + this.navigationPackId + ", navigationGraphId=" + this.navigationGraphId + ", elapsedMsSinceFlowStarted=" + this.elapsedMsSinceFlowStarted + ", navigationFlowId=" + this.navigationFlowId + ", pageContainerId=" + this.pageContainerId + ", pageContainerType=" + this.pageContainerType + ')';
        }

        public int hashCode() {
            int result = this.navigationPackId.hashCode();
            result = result * 31 + this.navigationGraphId.hashCode();
            result = result * 31 + Long.hashCode(this.elapsedMsSinceFlowStarted);
            result = result * 31 + this.navigationFlowId.hashCode();
            result = result * 31 + this.pageContainerId.hashCode();

            // Enum hashCode is identity-based, so this hash is stable within one process but can
            // differ between runs. Equality is unaffected.
            return result * 31 + this.pageContainerType.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof PageContainerLayer)) {
                return false;
            } else {
                PageContainerLayer that = (PageContainerLayer) o;
                return Objects.equals(this.navigationPackId, that.navigationPackId) && Objects.equals(this.navigationGraphId, that.navigationGraphId) && this.elapsedMsSinceFlowStarted == that.elapsedMsSinceFlowStarted && Objects.equals(this.navigationFlowId, that.navigationFlowId) && Objects.equals(this.pageContainerId, that.pageContainerId) && this.pageContainerType == that.pageContainerType;
            }
        }
    }

    /**
     * Holds the four fields that PageLayer, PageContainerLayer and OperationLayer also start with:
     * pack id, graph id, elapsed milliseconds and flow id.
     */
    final class NavigationFlowLayer {
        @NonNull
        public final String navigationPackId;
        @NonNull
        public final String navigationGraphId;
        public final long elapsedMsSinceFlowStarted;
        @NonNull
        public final String navigationFlowId;

        public NavigationFlowLayer(
                @NonNull String navigationPackId,
                @NonNull String navigationGraphId,
                long elapsedMsSinceFlowStarted,
                @NonNull String navigationFlowId
        ) {
            this.navigationPackId = navigationPackId;
            this.navigationGraphId = navigationGraphId;
            this.elapsedMsSinceFlowStarted = elapsedMsSinceFlowStarted;
            this.navigationFlowId = navigationFlowId;
        }

        @NonNull
        public String toString() {
            return "NavigationFlowLayer(navigationPackId=" + this.navigationPackId + ", navigationGraphId=" + this.navigationGraphId + ", elapsedMsSinceFlowStarted=" + this.elapsedMsSinceFlowStarted + ", navigationFlowId=" + this.navigationFlowId + ')';
        }

        public int hashCode() {
            int result = this.navigationPackId.hashCode();
            result = result * 31 + this.navigationGraphId.hashCode();
            result = result * 31 + Long.hashCode(this.elapsedMsSinceFlowStarted);

            // Uses the same 31-multiplier chain as the other layer classes, ending with the flow
            // id hash.
            return result * 31 + this.navigationFlowId.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof NavigationFlowLayer)) {
                return false;
            } else {
                NavigationFlowLayer that = (NavigationFlowLayer) o;
                return Objects.equals(this.navigationPackId, that.navigationPackId) && Objects.equals(this.navigationGraphId, that.navigationGraphId) && this.elapsedMsSinceFlowStarted == that.elapsedMsSinceFlowStarted && Objects.equals(this.navigationFlowId, that.navigationFlowId);
            }
        }
    }

    /**
     * Holds only the milliseconds elapsed since the placement was requested. Two placement layers
     * with the same timing are therefore equal.
     */
    final class PlacementLayer {
        public final long elapsedMsSincePlacementRequested;

        public PlacementLayer(long elapsedMsSincePlacementRequested) {
            this.elapsedMsSincePlacementRequested = elapsedMsSincePlacementRequested;
        }

        @NonNull
        public String toString() {
            return "PlacementLayer(elapsedMsSincePlacementRequested=" + this.elapsedMsSincePlacementRequested + ')';
        }

        public int hashCode() {
            // Long.hashCode xors the two 32-bit halves. For 2^32 + 5, the result is 5 xor 1 = 4,
            // the same as for an elapsed time of 4.
            return Long.hashCode(this.elapsedMsSincePlacementRequested);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof PlacementLayer)) {
                return false;
            } else {
                PlacementLayer that = (PlacementLayer) o;
                return this.elapsedMsSincePlacementRequested == that.elapsedMsSincePlacementRequested;
            }
        }
    }

    /**
     * Describes one operation in an operation chain. It holds the four flow fields, the chain id,
     * the chain index and origin, the page container and page the chain runs on, and the
     * operation's own id and origin.
     */
    final class OperationLayer {

        @NonNull
        public final String navigationPackId;
        @NonNull
        public final String navigationGraphId;
        public final long elapsedMsSinceFlowStarted;
        @NonNull
        public final String navigationFlowId;
        @NonNull
        public final String operationChainId;

        /**
         * operationChainIndex and both origin values are plain ints with no range check. toString
         * renders the two origins through ValueMappers.sourceName.
         */
        public final int operationChainIndex;
        public final int operationChainOrigin;
        @NonNull
        public final String operationChainPageContainerId;
        @NonNull
        public final String operationChainPageId;
        @NonNull
        public final String operationId;

        public final int operationOrigin;

        public OperationLayer(
                @NonNull String navigationPackId,
                @NonNull String navigationGraphId,
                long elapsedMsSinceFlowStarted,
                @NonNull String navigationFlowId,
                @NonNull String operationChainId,
                int operationChainIndex,
                int operationChainOrigin,
                @NonNull String operationChainPageContainerId,
                @NonNull String operationChainPageId,
                @NonNull String operationId,
                int operationOrigin
        ) {
            this.navigationPackId = navigationPackId;
            this.navigationGraphId = navigationGraphId;
            this.elapsedMsSinceFlowStarted = elapsedMsSinceFlowStarted;
            this.navigationFlowId = navigationFlowId;
            this.operationChainId = operationChainId;
            this.operationChainIndex = operationChainIndex;
            this.operationChainOrigin = operationChainOrigin;
            this.operationChainPageContainerId = operationChainPageContainerId;
            this.operationChainPageId = operationChainPageId;
            this.operationId = operationId;
            this.operationOrigin = operationOrigin;
        }


        @NonNull
        public String toString() {
            // Prints every field as is except the two origin ints, which are replaced by whatever
            // ValueMappers.sourceName returns for them.
            return "OperationLayer(navigationPackId=" + this.navigationPackId + ", navigationGraphId=" + this.navigationGraphId + ", elapsedMsSinceFlowStarted=" + this.elapsedMsSinceFlowStarted + ", navigationFlowId=" + this.navigationFlowId
                    + ", operationChainId=" + this.operationChainId + ", operationChainIndex=" + this.operationChainIndex + ", operationChainOrigin=" + ValueMappers.sourceName(this.operationChainOrigin) + ", operationChainPageContainerId="
                    + this.operationChainPageContainerId + ", operationChainPageId=" + this.operationChainPageId + ", operationId=" + this.operationId + ", operationOrigin=" + ValueMappers.sourceName(this.operationOrigin) + ')';
        }

        @Override
        public int hashCode() {
            int result = this.navigationPackId.hashCode();
            result = result * 31 + this.navigationGraphId.hashCode();
            result = result * 31 + Long.hashCode(this.elapsedMsSinceFlowStarted);
            result = result * 31 + this.navigationFlowId.hashCode();
            result = result * 31 + this.operationChainId.hashCode();
            result = result * 31 + this.operationChainIndex;
            // Both origin terms are offset by -1, so an origin of 1 adds 0 and an origin of 0 adds
            // -1. Equal objects apply the same offset, so they still hash alike.
            result = result * 31 + (this.operationChainOrigin - 1);
            result = result * 31 + this.operationChainPageContainerId.hashCode();
            result = result * 31 + this.operationChainPageId.hashCode();
            result = result * 31 + this.operationId.hashCode();

            return result * 31 + (this.operationOrigin - 1);
        }

        @Override
        public boolean equals(Object o) {
            // The same-reference case sits in the final else and returns true. Otherwise fields
            // are compared in declaration order, and the first mismatch returns false.
            if (this != o) {
                if (!(o instanceof OperationLayer)) {
                    return false;
                } else {
                    OperationLayer that = (OperationLayer) o;
                    if (!Objects.equals(this.navigationPackId, that.navigationPackId)) {
                        return false;
                    } else if (!Objects.equals(this.navigationGraphId, that.navigationGraphId)) {
                        return false;
                    } else if (this.elapsedMsSinceFlowStarted != that.elapsedMsSinceFlowStarted) {
                        return false;
                    } else if (!Objects.equals(this.navigationFlowId, that.navigationFlowId)) {
                        return false;
                    } else if (!Objects.equals(this.operationChainId, that.operationChainId)) {
                        return false;
                    } else if (this.operationChainIndex != that.operationChainIndex) {
                        return false;
                    } else if (this.operationChainOrigin != that.operationChainOrigin) {
                        return false;
                    } else if (!Objects.equals(this.operationChainPageContainerId, that.operationChainPageContainerId)) {
                        return false;
                    } else if (!Objects.equals(this.operationChainPageId, that.operationChainPageId)) {
                        return false;
                    } else if (!Objects.equals(this.operationId, that.operationId)) {
                        return false;
                    } else {
                        return this.operationOrigin == that.operationOrigin;
                    }
                }
            } else {
                return true;
            }
        }
    }

}
