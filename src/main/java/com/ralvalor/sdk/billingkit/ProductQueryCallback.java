/*
 * Receives one purchase query answer and moves its processing onto the billing client's main
 * handler by posting a PurchaseRefreshTask. The task carries the shared counter, accumulator and
 * results callback so that answers can be merged.
 */
package com.ralvalor.sdk.billingkit;

import android.os.Handler;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class ProductQueryCallback implements PurchasesResponseListener {
    public final GmsBillingManager billingClient;
    public final int [] pendingCounter;
    public final List results;
    public final BillingCallbacks.AcknowledgeListener callback;

    public ProductQueryCallback(GmsBillingManager c, int [] p, List r, BillingCallbacks.AcknowledgeListener a) {
        billingClient = c;
        pendingCounter = p;
        results = r;
        callback = a;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, final List purchases) {
        Handler mainHandler = billingClient.mainHandler;
        mainHandler.post(new PurchaseRefreshTask(this,
                pendingCounter, results, purchases, callback));
    }
}
