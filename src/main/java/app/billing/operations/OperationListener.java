/*
 * Declares the step callbacks that OperationDispatcher turns into analytics events; every callback
 * takes an OperationInfo that locates the step within its operation chain.
 */
package app.billing.operations;

import ads.AdValidation;
import app.flow2.LoginProvider;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public interface OperationListener {

    /**
     * Immutable identity of one operation inside a chain: the chain id, the operation's index in
     * it, where the chain started (origin code, page container id and page id), and the
     * operation's own id and origin code.
     */
    public static final class OperationInfo {
        public final String operationChainId;
        public final int operationChainOrigin;
        public final String operationChainOriginPageContainerId;
        public final String operationChainOriginPageId;
        public final String operationId;
        public final int operationIndex;
        public final int operationOrigin;

        /**
         * Every check runs before any field is assigned, so a failing argument leaves no partly
         * filled instance. The four strings must be non-null and the two origin ints go through
         * AdValidation.requireValid; operationIndex is stored without any check, so negative
         * values are accepted.
         */
        public OperationInfo(String operationChainId, int operationIndex, int operationChainOrigin, String operationChainOriginPageContainerId, String operationChainOriginPageId, String operationId, int operationOrigin) {
            Intrinsics.checkNotNullParameter(operationChainId, "operationChainId");
            AdValidation.requireValid(operationChainOrigin, "operationChainOrigin");
            Intrinsics.checkNotNullParameter(operationChainOriginPageContainerId, "operationChainOriginPageContainerId");
            Intrinsics.checkNotNullParameter(operationChainOriginPageId, "operationChainOriginPageId");
            Intrinsics.checkNotNullParameter(operationId, "operationId");
            AdValidation.requireValid(operationOrigin, "operationOrigin");
            this.operationChainId = operationChainId;
            this.operationIndex = operationIndex;
            this.operationChainOrigin = operationChainOrigin;
            this.operationChainOriginPageContainerId = operationChainOriginPageContainerId;
            this.operationChainOriginPageId = operationChainOriginPageId;
            this.operationId = operationId;
            this.operationOrigin = operationOrigin;
        }
    }

    void acknowledgePurchase(OperationInfo operationInfo, String productId);

    void answerQuestions(OperationInfo operationInfo, String questionId, List<String> answerIds);

    void consumePurchase(OperationInfo operationInfo, String productId);

    void endSession(OperationInfo operationInfo);

    void fetchProductDetails(OperationInfo operationInfo, LoginProvider loginProvider);

    void loadCoupons(OperationInfo operationInfo, LoginProvider loginProvider);

    void queryProductDetails(OperationInfo operationInfo, LoginProvider loginProvider);

    void queryPurchases(OperationInfo operationInfo, LoginProvider loginProvider);

    void requestPermissions(OperationInfo operationInfo, List<String> permissionIds);

    void resetSession(OperationInfo operationInfo);

    /**
     * granted selects which of two events the dispatcher logs for the same permission list.
     */
    void respondToPermissions(OperationInfo operationInfo, List<String> permissionIds, boolean granted);

    void startPurchase(OperationInfo operationInfo, String productId);
}
