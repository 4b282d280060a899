/*
 * Processes a purchases-updated event on the main handler. It first has the manager acknowledge
 * the purchases. It then either logs an error and notifies the manager's listeners, or converts
 * the purchases to records and hands them to every registered purchases callback.
 */
package com.ralvalor.sdk.billingkit;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PurchasesUpdatedTask implements Runnable {
    public final PurchaseUpdateListener listener;
    public final List purchases;
    public final int responseCode;

    @Override
    public final void run() {
        PurchaseUpdateListener listener = this.listener;
        List purchases = this.purchases;
        int responseCode = this.responseCode;
        Objects.requireNonNull(listener);
        Log.d("GmsBillingManager", "onPurchasesUpdated ");
        // Acknowledgement runs before the response code is checked, so it is attempted even when
        // the update reports an error.
        GmsBillingManager.acknowledgePurchases(listener.manager, purchases);
        // A non-zero code, a null list or an empty list all count as failure.
        if (responseCode != 0 || purchases == null || purchases.isEmpty()) {
            Log.e("GmsBillingManager", "Error while purchasing. Response code: " + responseCode);
            GmsBillingManager.notifyListeners(listener.manager);
            return;
        }
        Log.d("GmsBillingManager", "onPurchasesUpdated " + purchases);
        List purchaseRecords = GmsBillingManager.toPurchaseRecords(listener.manager, purchases);
        // Every callback receives the same converted list.
        for (BillingCallbacks.PurchasesCallback purchasesCallback : (ArrayList<BillingCallbacks.PurchasesCallback>) listener.manager.listeners) {
            purchasesCallback.onPurchasesLoaded(purchaseRecords);
        }
    }

    public PurchasesUpdatedTask(PurchaseUpdateListener listener, List purchases, int responseCode) {
        this.listener = listener;
        this.purchases = purchases;
        this.responseCode = responseCode;
    }
}
