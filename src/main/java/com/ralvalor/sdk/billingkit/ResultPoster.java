/*
 * Adapts the purchase-history callback. postResult wraps the result and the possibly null purchase
 * list in a PurchaseHistoryTask and posts it, with the listener, to the repository's main handler.
 */
package com.ralvalor.sdk.billingkit;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class ResultPoster {
    public final GmsBillingManager repository;
    public final BillingCallbacks.PurchaseHistoryListener callback;

    public final void postResult(BillingResult billingResult, @Nullable List purchasesList) {
        this.repository.mainHandler.post(new PurchaseHistoryTask(billingResult, purchasesList, this.callback));
    }

    public ResultPoster(final GmsBillingManager repository, final BillingCallbacks.PurchaseHistoryListener callback) {
        super();
        this.repository = repository;
        this.callback = callback;
    }
}
