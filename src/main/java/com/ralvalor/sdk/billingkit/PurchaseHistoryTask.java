package com.ralvalor.sdk.billingkit;

import billing.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import history.PurchaseHistoryHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

/**
 * Flattens purchase history records into one list of product ids and hands it to the listener.
 */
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
        // A non-zero response code or a null record list yields an empty list. The listener is
        // still called, so a failure and an empty history look the same to it.
        if (result.responseCode != 0 || historyRecords == null) {
            historyProductIds = new ArrayList();
        } else {
            historyProductIds = new ArrayList();
            for (PurchaseHistoryRecord historyRecord : (List<PurchaseHistoryRecord>) historyRecords) {
                Objects.requireNonNull(historyRecord);
                ArrayList productIds = new ArrayList();
                // A "productIds" array takes precedence over a single "productId". A record with
                // neither adds nothing. Duplicates across records are kept.
                if (historyRecord.c.has("productIds")) {
                    JSONArray productIdsArray = historyRecord.c.optJSONArray("productIds");
                    if (productIdsArray != null) {
                        for (int i = 0; i < productIdsArray.length(); i++) {
                            productIds.add(productIdsArray.optString(i));
                        }
                    }
                } else if (historyRecord.c.has("productId")) {
                    productIds.add(historyRecord.c.optString("productId"));
                }
                historyProductIds.addAll(productIds);
            }
        }
        ((PurchaseHistoryHandler) listener).onHistoryProductIds(historyProductIds);
    }
}
