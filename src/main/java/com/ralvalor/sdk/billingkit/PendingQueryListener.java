/*
 * Receives product detail answers, stores them by product type, and starts the owned-products
 * query once every outstanding detail query has answered.
 */
package com.ralvalor.sdk.billingkit;

import java.util.List;

public final class PendingQueryListener implements BillingCallbacks.ProductDetailsListener {
    public final BillingManager manager;

    public PendingQueryListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onProductDetails(List<StoreProductDetails> results, ProductType type) {
        // pendingQueries must already hold the number of queries issued. For 2, the first answer
        // leaves 1 and the second reaches 0 and calls queryOwnedProducts. Starting from 0, an
        // answer leaves -1 and does not trigger.
        manager.pendingQueries--;

        // Any type other than MANAGED_PRODUCT is saved as subscription details.
        if (type == ProductType.MANAGED_PRODUCT) {
            ((DetailsRepositoryImpl)this.manager.detailsRepository).saveManagedProductDetails(results);
        } else {
            ((DetailsRepositoryImpl)this.manager.detailsRepository).saveSubscriptionDetails(results);
        }

        if (manager.pendingQueries == 0) {
            manager.queryOwnedProducts();
        }
    }
}
