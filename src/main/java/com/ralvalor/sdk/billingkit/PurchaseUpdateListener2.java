package com.ralvalor.sdk.billingkit;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Forwards purchase updates with their response code to the connection listener through
 * mainHandler.
 */
public final class PurchaseUpdateListener2 implements h1.l_2 {
    public final PlayBillingManager manager;

    public final void a(h1.f_2 billingResult, List<Purchase> purchases) {
        PlayBillingManager.ConnectionListener connectionListener = this.manager.connectionListener;
        // With no connection listener set, updates are dropped, not queued.
        if (connectionListener == null) {
            return;
        }

        int responseCode = billingResult.a;
        // Only GmsConnectionListener is supported; another implementation throws
        // ClassCastException here.
        GmsConnectionListener listener = (GmsConnectionListener) connectionListener;
        listener.manager.mainHandler.post(new PurchasesUpdatedTask(listener, purchases, responseCode));
    }

    public PurchaseUpdateListener2(PlayBillingManager manager) {
        super();
        this.manager = manager;
    }
}
