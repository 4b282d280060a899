package com.ralvalor.sdk.billingkit;

import android.util.Log;

/**
 * Queries in-app and subscription purchases with one shared callback, which must handle two
 * results, one per product type.
 */
public final class PurchasedProductsUpdater implements Runnable {

    public final GmsBillingManager repository;
    public final h1.k_2 callback;

    @Override
    public final void run() {
        Log.d("GmsBillingManager", "updatePurchasedProducts -> run ");
        h1.n.a_2 subsBuilder = new h1.n.a_2();
        subsBuilder.a = "subs";
        h1.n paramsSubs = new h1.n(subsBuilder);

        h1.n.a_2 inAppBuilder = new h1.n.a_2();
        inAppBuilder.a = "inapp";
        h1.n paramsInApp = new h1.n(inAppBuilder);


        // In-app is requested first, but the call order does not fix the order in which the two
        // results arrive.
        this.repository.client.queryPurchasesAsync(paramsInApp, this.callback);
        this.repository.client.queryPurchasesAsync(paramsSubs, this.callback);
    }

    public PurchasedProductsUpdater(
            final GmsBillingManager repository,
            final h1.k_2 callback
    ) {
        super();
        this.repository = repository;
        this.callback = callback;
    }
}
