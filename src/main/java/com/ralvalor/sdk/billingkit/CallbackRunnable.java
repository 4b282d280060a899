/*
 * Delivers the result of a consume operation. The callback must be a BillingEventAdapter whose
 * listener is a ConsumeOperation.Callback; run removes that operation's key from its registry,
 * completes it with the success flag, and on success records the verified purchase and refreshes
 * owned products.
 */
package com.ralvalor.sdk.billingkit;

import app.analytics.ConsumeOperation;
import app.analytics.OperationState;

public final class CallbackRunnable implements Runnable {
    public final BillingCallbacks.ConsumeListener callback;
    public final boolean success;
    public final String token;

    public CallbackRunnable(BillingCallbacks.ConsumeListener callback, boolean success, String token) {
        this.callback = callback;
        this.success = success;
        this.token = token;
    }

    @Override
    public final void run() {
        BillingCallbacks.ConsumeListener callback = this.callback;
        boolean success = this.success;
        String token = this.token;
        BillingEventAdapter m = (BillingEventAdapter) callback;
        ConsumeOperation.Callback listener = (ConsumeOperation.Callback) m.listener;
        OperationState state = listener.outer.state;
        // The registry entry is removed before complete is called, so the operation is no longer
        // registered when completion runs.
        state.registry.remove(state.key);
        listener.outer.complete(success);
        if (success) {
            BillingKitManager manager = m.manager;
            // The token finds the owned product, whose sku and quantity are stored with the token;
            // the owned-product query only runs after that save.
            PurchasedProduct purchasedProduct = manager.findOwnedProductByToken(token);
            PurchaseStorage.StoredPurchase purchase = new PurchaseStorage.StoredPurchase(purchasedProduct.product.sku, token, purchasedProduct.quantity);
            ((DefaultPurchaseStorage) manager.purchaseStore).saveVerifiedTransaction(purchase);
            m.manager.queryOwnedProducts();
        }
    }
}
