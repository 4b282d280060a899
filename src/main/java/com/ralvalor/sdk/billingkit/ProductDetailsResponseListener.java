package com.ralvalor.sdk.billingkit;

import java.util.List;

public final class ProductDetailsResponseListener implements h1.j_2 {
    public final GmsBillingManager manager;
    public final List productIds;
    public final BillingCallbacks.ProductDetailsListener callback;
    public final StoreProductType productType;

    @Override
    public final void a(List list) {
        // Hands the library result to the main handler. The list may be null, and the task turns
        // that into an empty result.
        this.manager.mainHandler.post(new ProductDetailsTask(this, this.productIds, list, this.callback, this.productType));
    }

    public ProductDetailsResponseListener(GmsBillingManager manager, List productIds, BillingCallbacks.ProductDetailsListener callback, StoreProductType productType) {
        this.manager = manager;
        this.productIds = productIds;
        this.callback = callback;
        this.productType = productType;
    }
}
