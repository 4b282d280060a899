/*
 * Runnable that fetches subscription purchase history and routes the result through ResultPoster
 * to the main handler.
 */
package com.ralvalor.sdk.billingkit;

public final class SubscriptionQueryTask implements Runnable {
    public final GmsBillingManager repository;
    public final BillingCallbacks.PurchaseHistoryListener callback;

    @Override
    public final void run() {
        PlayBillingManager client = this.repository.client;
        ResultPoster poster = new ResultPoster(this.repository, this.callback);
        // Needed because billingClient is used directly here, not through a PlayBillingManager
        // method that would check it first.
        client.checkInitialized();
        client.billingClient.queryPurchaseHistoryAsync("subs", poster::postResult);
    }

    public SubscriptionQueryTask(final GmsBillingManager repository, final BillingCallbacks.PurchaseHistoryListener callback) {
        super();
        this.repository = repository;
        this.callback = callback;
    }
}
