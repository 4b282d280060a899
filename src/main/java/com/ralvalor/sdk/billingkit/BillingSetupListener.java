package com.ralvalor.sdk.billingkit;

import android.util.Log;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Routes the setup outcome of one connect call either to its success callback or to the manager's
 * connection listener.
 */
public final class BillingSetupListener implements BillingClientStateListener {
    public final PlayBillingManager              manager;
    @Nullable public final Runnable onSuccess;


    // Called by the billing client once the setup has finished
    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Only a code of 0 counts as success. Every other code takes the failure path, and
        // onSuccess is not run.
        if (billingResult.getResponseCode() == 0) {
            // Set before onSuccess runs, so a connect call made from inside onSuccess runs its
            // callback at once instead of starting setup again.
            this.manager.connected = true;
            if (this.onSuccess != null) {
                this.onSuccess.run();
            }
        } else {
            PlayBillingManager.ConnectionListener connectionListener = this.manager.connectionListener;
            // Without a connection listener, a failed setup is silent. A listener of any type
            // other than PurchaseUpdateListener makes the cast throw.
            if (connectionListener != null) {
                PurchaseUpdateListener listener = (PurchaseUpdateListener) connectionListener;
                Log.e("GmsBillingManager", "Connection to play store has failed.");
                listener.manager.mainHandler.post(() -> GmsBillingManager.notifyListeners(listener.manager));
            }
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    public BillingSetupListener(final PlayBillingManager manager, @Nullable final Runnable onSuccess) {
        super();
        this.manager = manager;
        this.onSuccess = onSuccess;
    }
}
