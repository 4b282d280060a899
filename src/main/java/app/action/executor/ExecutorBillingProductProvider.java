/*
 * Lets billing-text injection look up in-app products by delegating each sku lookup to the
 * executor's text resolver.
 */
package app.action.executor;

import app.action.InjectBillingTextAction.BillingProductProvider;
import app.flow2.InAppProduct;

import kotlin.jvm.internal.Intrinsics;

public final class ExecutorBillingProductProvider implements BillingProductProvider {

    public final ActionExecutor executor;

    public ExecutorBillingProductProvider(ActionExecutor actionExecutor) {
        this.executor = actionExecutor;
    }

    @Override // BillingProductProvider
    public InAppProduct findProduct(CharSequence sku) {
        // The sku argument is checked with checkNotNullParameter before the lookup.
        Intrinsics.checkNotNullParameter(sku, "sku");
        // The sku is turned into a String first, so any CharSequence works. Whatever the resolver
        // returns is passed back unchanged.
        return executor.textResolver.getProduct(sku.toString());
    }
}
