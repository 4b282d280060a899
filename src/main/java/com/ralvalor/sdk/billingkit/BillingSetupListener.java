package com.ralvalor.sdk.billingkit;

import android.util.Log;

import androidx.annotation.Nullable;

import tasks.ListenerTask;

/**
 * Routes the setup outcome of one connect call either to its success callback or to the manager's
 * connection listener.
 */
public final class BillingSetupListener implements h1.d_2 {
    public final PlayBillingManager              manager;
    @Nullable public final Runnable onSuccess;


    // Called by the billing client once the setup has finished
    public final void a(h1.f_2 billingResult) {
        // Only a code of 0 counts as success. Every other code takes the failure path, and
        // onSuccess is not run.
        if (billingResult.a == 0) {
            // Set before onSuccess runs, so a connect call made from inside onSuccess runs its
            // callback at once instead of starting setup again.
            this.manager.connected = true;
            if (this.onSuccess != null) {
                this.onSuccess.run();
            }
        } else {
            PlayBillingManager.ConnectionListener connectionListener = this.manager.connectionListener;
            // Without a connection listener, a failed setup is silent. A listener of any type
            // other than GmsConnectionListener makes the cast throw.
            if (connectionListener != null) {
                GmsConnectionListener listener = (GmsConnectionListener) connectionListener;
                Log.e("GmsBillingManager", "Connection to play store has failed.");
                listener.manager.mainHandler.post(new ListenerTask(listener, 1));
            }
        }
    }

    public BillingSetupListener(final PlayBillingManager manager, @Nullable final Runnable onSuccess) {
        super();
        this.manager = manager;
        this.onSuccess = onSuccess;
    }
}
