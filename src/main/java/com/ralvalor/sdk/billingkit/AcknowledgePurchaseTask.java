/*
 * Runs on the billing manager's main handler after Play Billing answers an acknowledge request. A
 * success code does nothing, and any other code is reported as an IllegalStateException to every
 * pending error callback of the manager.
 */
package com.ralvalor.sdk.billingkit;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Objects;

public final class AcknowledgePurchaseTask implements Runnable {
    public final PurchaseResultListener listener;
    public final BillingResult billingResult;
    public final Purchase purchase;

    @Override
    public final void run() {
        PurchaseResultListener listener = this.listener;
        BillingResult billingResult = this.billingResult;
        Purchase purchase = this.purchase;
        Objects.requireNonNull(listener);
        int responseCode = billingResult.getResponseCode();
        // Zero is Play Billing's OK response code, so only failed acknowledgements reach the error
        // path.
        if (responseCode != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Failed to acknowledge purchase responseCode: ");
            sb.append(responseCode);
            sb.append(" sku: ");
            // Only the first sku of the purchase goes into the message, so the purchase must list
            // at least one sku.
            sb.append((String) purchase.getSkus().get(0));
            GmsBillingManager manager = listener.manager;
            IllegalStateException runtimeException = new IllegalStateException(sb.toString());
            // All pending error callbacks receive the same exception instance.
            for (BillingCallbacks.ErrorCallback pendingCallback : (ArrayList<BillingCallbacks.ErrorCallback>) manager.pendingCallbacks) {
                pendingCallback.onError(runtimeException);
            }
        }
    }

    public AcknowledgePurchaseTask(PurchaseResultListener listener, BillingResult billingResult, Purchase purchase) {
        this.listener = listener;
        this.billingResult = billingResult;
        this.purchase = purchase;
    }
}
