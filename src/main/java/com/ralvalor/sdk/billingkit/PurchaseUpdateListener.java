/*
 * Connection listener that only holds the GmsBillingManager, which PurchasesUpdatedTask reads to
 * reach the manager's state.
 */
package com.ralvalor.sdk.billingkit;

public final class PurchaseUpdateListener implements PlayBillingManager.ConnectionListener {
    public final GmsBillingManager manager;

    public PurchaseUpdateListener(GmsBillingManager manager) {
        this.manager = manager;
    }
}
