/*
 * Receives purchase updates from the billing client. It hands them, with the response code, to a
 * PurchasesUpdatedTask posted on the main handler of the connection listener's manager.
 */
package com.ralvalor.sdk.billingkit;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public final class PurchaseUpdateListener2 implements PurchasesUpdatedListener {
    public final PlayBillingManager manager;

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        PlayBillingManager.ConnectionListener connectionListener = this.manager.connectionListener;
        // Without a connection listener the update is dropped, not queued, so purchases reported
        // before one is set never reach PurchasesUpdatedTask.
        if (connectionListener == null) {
            return;
        }

        int responseCode = billingResult.getResponseCode();
        // Only PurchaseUpdateListener is supported; another implementation throws
        // ClassCastException here.
        PurchaseUpdateListener listener = (PurchaseUpdateListener) connectionListener;
        listener.manager.mainHandler.post(new PurchasesUpdatedTask(listener, purchases, responseCode));
    }

    public PurchaseUpdateListener2(PlayBillingManager manager) {
        super();
        this.manager = manager;
    }
}
