/*
 * Fans each billing error out to the repository's purchaseListeners, calling onError on each in
 * iteration order. With no listeners, the error goes nowhere.
 */
package com.ralvalor.sdk.billingkit;

public final class ErrorForwarder implements BillingCallbacks.ErrorCallback {
    public final BillingManager repository;

    @Override
    public final void onError(Throwable error) {
        for (BillingApi.PurchaseCallback listener : this.repository.purchaseListeners) {
            listener.onError(error);
        }
    }

    public ErrorForwarder(BillingManager repository) {
        super();
        this.repository = repository;
    }
}
