/*
 * Runnable that asks the billing client for current purchases of both product types: in-app first,
 * then subscriptions.
 */
package com.ralvalor.sdk.billingkit;

import android.util.Log;

import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

public final class PurchasedProductsUpdater implements Runnable {

    public final GmsBillingManager repository;
    public final PurchasesResponseListener callback;

    @Override
    public final void run() {
        Log.d("GmsBillingManager", "updatePurchasedProducts -> run ");
        QueryPurchasesParams.Builder subsBuilder = QueryPurchasesParams.newBuilder();
        subsBuilder.setProductType("subs");
        QueryPurchasesParams paramsSubs = subsBuilder.build();

        QueryPurchasesParams.Builder inAppBuilder = QueryPurchasesParams.newBuilder();
        inAppBuilder.setProductType("inapp");
        QueryPurchasesParams paramsInApp = inAppBuilder.build();


        // Both queries share one callback, so it fires twice per run, once per product type, in
        // whatever order the client answers. Each call throws IllegalStateException if the billing
        // client is unset.
        this.repository.client.queryPurchasesAsync(paramsInApp, this.callback);
        this.repository.client.queryPurchasesAsync(paramsSubs, this.callback);
    }

    public PurchasedProductsUpdater(
            final GmsBillingManager repository,
            final PurchasesResponseListener callback
    ) {
        super();
        this.repository = repository;
        this.callback = callback;
    }
}
