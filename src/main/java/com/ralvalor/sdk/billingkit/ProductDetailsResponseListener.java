/*
 * Adapts Play Billing's product details callback by posting a ProductDetailsTask to the GMS
 * manager's main handler. The task gets the requested ids, the returned list, the caller's
 * listener and the product type.
 */
package com.ralvalor.sdk.billingkit;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class ProductDetailsResponseListener implements com.android.billingclient.api.ProductDetailsResponseListener {
    public final GmsBillingManager manager;
    public final List productIds;
    public final BillingCallbacks.ProductDetailsListener callback;
    public final ProductType productType;

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        // The BillingResult is not forwarded, so the task sees only the list, which may be null.
        this.manager.mainHandler.post(new ProductDetailsTask(this, this.productIds, list, this.callback, this.productType));
    }

    public ProductDetailsResponseListener(GmsBillingManager manager, List productIds, BillingCallbacks.ProductDetailsListener callback, ProductType productType) {
        this.manager = manager;
        this.productIds = productIds;
        this.callback = callback;
        this.productType = productType;
    }
}
