package com.ralvalor.sdk.billingkit;

/**
 * Queries subscription purchase history and hands the outcome to the callback through
 * ResultPoster.
 */
public final class SubscriptionQueryTask implements Runnable {
    public final GmsBillingManager repository;
    public final BillingCallbacks.PurchaseHistoryListener callback;

    @Override
    public final void run() {
        PlayBillingManager client = this.repository.client;
        ResultPoster poster = new ResultPoster(this.repository, this.callback);
        // Throws if no billing client is set.
        client.checkInitialized();
        h1.c_2 billingClient = client.billingClient;
        h1.f_2 result;
        if (!billingClient.q()) {
            result = h1.a0_2.j;
        } else {
            // A non-null result from billingClient.w ends the task. Otherwise, or when the client
            // is not ready, the poster gets a result with a null list.
            if (billingClient.w(new h1.u(billingClient, "subs", poster), 30000L, new h1.m0_2(poster), billingClient.r()) != null) {
                return;
            }
            result = billingClient.u();
        }
        poster.postResult(result, null);
    }

    public SubscriptionQueryTask(final GmsBillingManager repository, final BillingCallbacks.PurchaseHistoryListener callback) {
        super();
        this.repository = repository;
        this.callback = callback;
    }
}
