/*
 * Defines the callback through which an action is executed together with its ExecutionContext. The
 * context carries the page container id, page id and the factory the action came from.
 * ExecutionContext has only final fields, and equals, hashCode and toString all use all three of
 * them, so contexts with equal ids and equal factories behave as the same map key.
 */
package app.action.executor;

import app.action.Action;

import hashing.HashCodes;

import kotlin.jvm.internal.Intrinsics;

public interface ExecutionListener {

    final class ExecutionContext {

        public final String pageContainerId;
        public final String pageId;
        public final Action.ActionFactory operationChain;

        /**
         * Null ids fail here at construction rather than later in hashCode, where
         * pageContainerId.hashCode() is called directly.
         */
        public ExecutionContext(String pageContainerId, String pageId, Action.ActionFactory operationChain) {
            Intrinsics.checkNotNullParameter(pageContainerId, "pageContainerId");
            Intrinsics.checkNotNullParameter(pageId, "pageId");
            this.pageContainerId = pageContainerId;
            this.pageId = pageId;
            this.operationChain = operationChain;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ExecutionContext)) {
                return false;
            }
            ExecutionContext executionContext = (ExecutionContext) obj;
            if (!Intrinsics.areEqual(this.pageContainerId, executionContext.pageContainerId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.pageId, executionContext.pageId)) {
                return false;
            }
            // areEqual accepts null on either side, so two contexts with null factories and equal
            // ids are equal.
            if (!Intrinsics.areEqual(this.operationChain, executionContext.operationChain)) {
                return false;
            }
            return true;
        }

        /**
         * Uses all three fields, so it stays consistent with equals. The constructor does not
         * check operationChain, and a null one contributes zero to the hash.
         */
        @Override
        public final int hashCode() {
            return (this.operationChain == null ? 0 : this.operationChain.hashCode()) + HashCodes.combine(this.pageId, this.pageContainerId.hashCode() * 31, 31);
        }

        @Override
        public final String toString() {
            return "ExecutionContext(pageContainerId=" + this.pageContainerId + ", pageId=" + this.pageId + ", operationChain=" + this.operationChain + ')';
        }
    }

    /**
     * Result handlers such as PurchaseSkuResultListener call onExecute on the executor with the
     * chosen next action and the original context.
     */
    void onExecute(Action action, ExecutionContext executionContext);
}
