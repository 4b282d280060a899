/*
 * Runnable that starts a product-details query through repository.client. The query is paired with
 * a ProductDetailsResponse bound to the same repository, callback and SKU, so the result reaches
 * BuyFlowTask. Running it before the client's billingClient is set throws IllegalStateException
 * from checkInitialized.
 */
package com.ralvalor.sdk.billingkit;

import com.android.billingclient.api.QueryProductDetailsParams;

public final class ProductDetailsTask2 implements Runnable {
    public final GmsBillingManager repository;
    public final GmsBillingManager.Listener              callback;
    public final String                          sku;
    public final QueryProductDetailsParams params;

    @Override
    public final void run() {
        ProductDetailsResponse listener = new ProductDetailsResponse(this.repository, this.callback, this.sku);
        this.repository.client.queryProductDetails(this.params, listener);
    }

    public ProductDetailsTask2(
        final GmsBillingManager repository,
        final GmsBillingManager.Listener callback,
        final String sku,
        final QueryProductDetailsParams params
    ) {
        super();
        this.repository = repository;
        this.callback = callback;
        this.sku = sku;
        this.params = params;
    }
}
