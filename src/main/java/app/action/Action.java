/*
 * Defines what every action exposes, a filter and an int type, and nests a factory that builds
 * operation records for one chain of actions. A factory takes one id from the id manager when it
 * is built and puts that id and the chain origin into every record it creates. Each record also
 * gets the next number from the factory's counter and a fresh id of its own.
 */
package app.action;

import ads.EnumChecks;
import app.action.executor.ExecutionListener;
import app.billing.operations.OperationListener;
import app.ids.UuidManager;
import filter.ActionFilter;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.Intrinsics;

public interface Action {

    ActionFilter getFilter();

    int getActionType();


    final class ActionFactory {

        public final UuidManager uuidManager;
        public final int chainOrigin;
        public final String uuid;
        /**
         * Counts the records made so far: getAndIncrement hands out 0, then 1, then 2, so
         * concurrent callers each get a distinct number.
         */
        public AtomicInteger counter;

        public ActionFactory(final UuidManager uuidManager, final int chainOrigin) {
            Intrinsics.checkNotNullParameter(uuidManager, "uuidManager");
            EnumChecks.checkNotNullParameter(chainOrigin, "chainOrigin");

            this.uuidManager = uuidManager;
            this.chainOrigin = chainOrigin;
            // Generated once per factory and shared by all its records, unlike the per-record id
            // made in createEvent.
            this.uuid = uuidManager.generateId();
            this.counter = new AtomicInteger(0);
        }

        public OperationListener.OperationInfo createEvent(final ExecutionListener.ExecutionContext executionContext, final int operationOrigin) {
            Intrinsics.checkNotNullParameter(executionContext, "executionContext");
            EnumChecks.checkNotNullParameter(operationOrigin, "operationOrigin");

            // For the first call this passes sequence 0, the page container and page ids from the
            // context, and a newly generated id, in that argument order.
            return new OperationListener.OperationInfo(uuid, counter.getAndIncrement(), chainOrigin, executionContext.pageContainerId, executionContext.pageId, uuidManager.generateId(), operationOrigin);
        }
    }
}
