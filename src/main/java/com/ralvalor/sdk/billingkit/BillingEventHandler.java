/*
 * Bridges purchase-loading callbacks into BillingManager. Finishing clears its loading flag.
 * Loaded stored purchases are mapped to catalog products and handed to validatePurchases.
 */
package com.ralvalor.sdk.billingkit;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BillingEventHandler implements BillingCallbacks.PurchasesCallback {
    public final BillingManager repository;

    @Override
    public final void onFinished() {
        this.repository.notifyLoadingChanged(false);
    }

    @Override
    public final void onPurchasesLoaded(List<PurchaseStorage.StoredPurchase> records) {
        // Requires repository.billingClient to be a GmsBillingManager; any other implementation
        // throws ClassCastException here.
        List list = ((GmsBillingManager) this.repository.billingClient).buildProductList(
            this.repository.productCatalog,
            records
        );
        Set products = new HashSet<>(list);
        BillingManager.validatePurchases(this.repository, products, true);
    }

    public BillingEventHandler(BillingManager repository) {
        super();
        this.repository = repository;
    }
}
