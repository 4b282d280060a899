/*
 * Fallback delivery: sends the validator's locally stored verified purchases, all flagged true, to
 * its listeners with the callback's restored flag.
 */
package com.ralvalor.sdk.billingkit;

public final class NotifyCachedRunnable implements Runnable {
    public final ValidationCallback callback;

    public NotifyCachedRunnable(ValidationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.validator.notifyListeners(
                callback.validator.getStoredPurchases(), callback.restored);
    }
}
