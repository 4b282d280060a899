/*
 * Turns a billing result callback into a consume notification: it reduces the result to a success
 * flag and hands it, with the message, to the consume listener on the manager's main handler.
 */
package com.ralvalor.sdk.billingkit;

import android.os.Handler;

public final class BillingResultListener implements h1.h_2 {
    public final PurchaseConsumer.Callback listener;

    public BillingResultListener(PurchaseConsumer.Callback l) {
        listener = l;
    }

    /**
     * isOk is true only when result.a is 0. The stored listener must be a BillingClientCallback,
     * and delivery happens on its manager's handler thread rather than on the calling one.
     */
    public final void a(h1.f_2 result, String message) {
        PurchaseConsumer.Callback consumerCallback = listener;
        boolean isOk = result.a == 0;
        BillingClientCallback callback = (BillingClientCallback) consumerCallback;
        Handler mainHandler = callback.manager.mainHandler;
        BillingCallbacks.ConsumeListener consumeListener = callback.callback;
        mainHandler.post(new CallbackRunnable(consumeListener, isOk, message));
    }
}
