package com.ralvalor.sdk.billingkit;

import android.os.Handler;

import java.util.List;

public final class ProductQueryCallback implements h1.k_2 {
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

    public final void a(final List purchases) {
        Handler mainHandler = billingClient.mainHandler;
        mainHandler.post(new PurchaseRefreshTask(this,
                pendingCounter, results, purchases, callback));
    }
}
