package com.ralvalor.sdk.billingkit;

import java.util.List;

/**
 * Keeps the requested sku with the callback, so the buy flow posted to mainHandler knows which
 * product the returned details belong to.
 */
public final class ProductDetailsResponse implements h1.j_2 {
    public final GmsBillingManager repository;
    public final GmsBillingManager.Listener callback;
    public final String              sku;

    @Override
    public final void a(final List skuDetailsList) {
        this.repository.mainHandler.post(new BuyFlowTask(skuDetailsList, this.callback, this.sku));
    }

    public ProductDetailsResponse(final GmsBillingManager repository, final GmsBillingManager.Listener callback, final String sku) {
        super();
        this.repository = repository;
        this.callback = callback;
        this.sku = sku;
    }
}
