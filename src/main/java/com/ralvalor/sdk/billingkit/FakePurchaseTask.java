/*
 * Simulates a completed purchase of one SKU without the store, pushing a made-up purchase info
 * through the same manager steps a validator result takes.
 */
package com.ralvalor.sdk.billingkit;

import java.util.Collections;

public final class FakePurchaseTask implements Runnable {
    public final BillingManager manager;
    public final String sku;

    public FakePurchaseTask(BillingManager bm, String productId) {
        manager = bm;
        sku = productId;
    }

    @Override
    public final void run() {
        // The token comes from the current time, the quantity is 1 and the flag is false. Purchase
        // listeners hear it first, then owned products and inventory are updated, then loading is
        // signalled.
        ProductListener.ProductInfo fakePurchase = new ProductListener.ProductInfo(
                this.sku, "fake_token_" + System.currentTimeMillis(), 1, false);
        this.manager.notifyPurchaseListeners(Collections.singletonList(fakePurchase), true);
        this.manager.applyValidatedPurchases(Collections.singletonList(fakePurchase));
        this.manager.notifyLoadingChanged(true);
    }
}
