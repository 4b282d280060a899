/*
 * Receives Play Billing's acknowledge result for one purchase and posts an AcknowledgePurchaseTask
 * to the manager's main handler. That task reports failures through the manager's pending error
 * callbacks.
 */
package com.ralvalor.sdk.billingkit;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public final class PurchaseResultListener implements AcknowledgePurchaseResponseListener {
    public final GmsBillingManager manager;
    public final Purchase purchase;

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // The purchase is captured at construction because the acknowledge callback supplies only
        // the result.
        this.manager.mainHandler.post(new AcknowledgePurchaseTask(this, billingResult, this.purchase));
    }

    public PurchaseResultListener(GmsBillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }
}
