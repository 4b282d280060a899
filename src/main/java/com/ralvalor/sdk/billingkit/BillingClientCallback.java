/*
 * Bundles a GmsBillingManager with a consume listener as a PlayBillingManager.ProductListener,
 * exposing both as final fields to whoever receives the callback.
 */
package com.ralvalor.sdk.billingkit;

public final class BillingClientCallback implements PlayBillingManager.ProductListener {
    public final GmsBillingManager manager;
    public final BillingCallbacks.ConsumeListener callback;

    public BillingClientCallback(GmsBillingManager manager, BillingCallbacks.ConsumeListener callback) {
        this.manager = manager;
        this.callback = callback;
    }
}
