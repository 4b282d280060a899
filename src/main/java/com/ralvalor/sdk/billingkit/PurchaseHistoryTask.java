/*
 * Flattens purchase history records into one list of product ids and hands it to the listener,
 * which is cast to PurchaseHistoryHandler; any other listener type throws ClassCastException. A
 * non-zero response code or a null record list yields an empty list, so the handler is called on
 * every run, even after a failure.
 */
package com.ralvalor.sdk.billingkit;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import history.PurchaseHistoryHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PurchaseHistoryTask implements Runnable {
    public final BillingResult result;
    public final List historyRecords;
    public final BillingCallbacks.PurchaseHistoryListener listener;

    public PurchaseHistoryTask(BillingResult result, List historyRecords, BillingCallbacks.PurchaseHistoryListener listener) {
        this.result = result;
        this.historyRecords = historyRecords;
        this.listener = listener;
    }

    @Override
    public final void run() {
        BillingResult result = this.result;
        List historyRecords = this.historyRecords;
        BillingCallbacks.PurchaseHistoryListener listener = this.listener;
        ArrayList historyProductIds;
        // For example, two records with skus [a] and [a, b] produce [a, a, b], in record order.
        if (result.getResponseCode() != 0 || historyRecords == null) {
            historyProductIds = new ArrayList();
        } else {
            historyProductIds = new ArrayList();
            for (PurchaseHistoryRecord historyRecord : (List<PurchaseHistoryRecord>) historyRecords) {
                Objects.requireNonNull(historyRecord);
                // Duplicates across records are kept.
                historyProductIds.addAll(historyRecord.getSkus());
            }
        }
        ((PurchaseHistoryHandler) listener).onHistoryProductIds(historyProductIds);
    }
}
