package app.action.executor;

import app.action.InjectBillingTextAction.BillingProductProvider;
import app.flow2.InAppProduct;

import x1.d_2;

/**
 * Looks up billing products through the executor's text resolver.
 */
public final class ExecutorBillingProductProvider implements BillingProductProvider {

    public final ActionExecutor executor;

    public ExecutorBillingProductProvider(ActionExecutor actionExecutor) {
        this.executor = actionExecutor;
    }

    @Override // BillingProductProvider
    public InAppProduct findProduct(CharSequence sku) {
        // The sku argument is checked with d_2.i before the lookup.
        d_2.i(sku, "sku");
        return executor.textResolver.getInAppProduct(sku);
    }
}
