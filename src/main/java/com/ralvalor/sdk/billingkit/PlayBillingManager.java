/*
 * Thin wrapper around a Play BillingClient that tracks whether setup succeeded and guards each
 * query behind checkInitialized. The constructor does not create the client, so billingClient must
 * be assigned before connect or any query. connect then hands the setup outcome to
 * BillingSetupListener. On success it sets connected; on failure it notifies the connection
 * listener.
 */
package com.ralvalor.sdk.billingkit;

import android.content.Context;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Objects;

public final class PlayBillingManager {
    public final Context context;

    /**
     * Assigned from outside this class; while it is null, every method here that reaches it throws
     * IllegalStateException.
     */
    public BillingClient billingClient;
    /**
     * Set to true by BillingSetupListener after a setup response code of 0; once true, connect
     * skips startConnection.
     */
    public boolean                 connected;
    @Nullable public ConnectionListener connectionListener;

    public final PurchaseUpdateListener2 purchaseListener;

    /**
     * When already connected, onSuccess runs synchronously on the caller's thread. Otherwise the
     * client reports the setup outcome to a BillingSetupListener around onSuccess.
     */
    public final void connect(Runnable onSuccess) {
        if (this.connected) {
            onSuccess.run();
        } else {
            this.checkInitialized();
            this.billingClient.startConnection(new BillingSetupListener(this, onSuccess));
        }
    }

    public final void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        this.checkInitialized();
        this.billingClient.queryPurchasesAsync(params, listener);
    }

    public final void queryProductDetails(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        this.checkInitialized();
        this.billingClient.queryProductDetailsAsync(params, listener);
    }

    public final void checkInitialized() {
        if (this.billingClient == null) {
            throw new IllegalStateException("You should set up PlayBillingManager before calling this method");
        }
    }

    public interface ConnectionListener {

    }

    public interface ProductListener {

    }

    public PlayBillingManager(Context context) {
        super();
        Objects.requireNonNull(context, "Object can not be null");
        // Keeps the application context rather than the one passed in, such as an Activity, so the
        // manager holds no shorter-lived context.
        this.context = context.getApplicationContext();
        this.purchaseListener = new PurchaseUpdateListener2(this);
        this.connected = false;
    }
}
