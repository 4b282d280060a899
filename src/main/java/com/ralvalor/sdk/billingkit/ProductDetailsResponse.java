/*
 * Receives product-details results from the billing client. It posts a BuyFlowTask carrying the
 * raw list, callback and SKU to the repository's main handler, so handling runs on that handler's
 * thread. The BillingResult is not examined here.
 */
package com.ralvalor.sdk.billingkit;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

public final class ProductDetailsResponse implements ProductDetailsResponseListener {
    public final GmsBillingManager repository;
    public final GmsBillingManager.Listener callback;
    public final String              sku;

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, final List skuDetailsList) {
        this.repository.mainHandler.post(new BuyFlowTask(skuDetailsList, this.callback, this.sku));
    }

    public ProductDetailsResponse(final GmsBillingManager repository, final GmsBillingManager.Listener callback, final String sku) {
        super();
        this.repository = repository;
        this.callback = callback;
        this.sku = sku;
    }
}
