package com.ralvalor.sdk.billingkit;

import com.android.billingclient.api.Purchase;

public final class PurchaseResultListener implements h1.b_2 {
    public final GmsBillingManager manager;
    public final Purchase purchase;

    @Override
    public final void a(h1.f_2 billingResult) {
        // Moves handling of the library callback onto the manager's main handler.
        this.manager.mainHandler.post(new AcknowledgePurchaseTask(this, billingResult, this.purchase));
    }

    public PurchaseResultListener(GmsBillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }
}
