package com.ralvalor.sdk.billingkit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Owns the billing client and its connection state. billingClient must be assigned before connect
 * or any query.
 */
public final class PlayBillingManager {
    public final Context context;

    public h1.c_2 billingClient;
    public boolean                 connected;
    @Nullable public ConnectionListener connectionListener;

    public final PurchaseUpdateListener2 purchaseListener;

    /**
     * When already connected, onSuccess runs synchronously on the caller's thread. Otherwise every
     * path except a successful bind calls the setup listener before connect returns.
     */
    public final void connect(Runnable onSuccess) {
        if (this.connected) {
            onSuccess.run();
        } else {
            this.checkInitialized();
            h1.c_2 client = this.billingClient;
            BillingSetupListener listener = new BillingSetupListener(this, onSuccess);
            // Start the connection to the billing service directly on the client
            h1.f_2 result;
            // The early branches only pick a result; the listener gets it after the if chain.
            if (client.q()) {
                l4.i_2.f("BillingClient", "Service connection is valid. No need to re-initialize.");
                result = h1.a0_2.i;
            } else if (client.p == 1) {
                l4.i_2.g("BillingClient", "Client is already in the process of connecting to billing service.");
                result = h1.a0_2.d;
            } else if (client.p == 3) {
                l4.i_2.g("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                result = h1.a0_2.j;
            } else {
                // State 1 sends a second connect made during setup into the branch above. It goes
                // back to 0 when binding fails below.
                client.p = 1;
                h1.i0_2 broadcastManager = client.s;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                h1.h0_2 receiver = (h1.h0_2) broadcastManager.q;
                Context receiverContext = (Context) broadcastManager.p;
                // The flag keeps the purchase-update receiver from being registered twice across
                // reconnects.
                if (!receiver.c) {
                    receiverContext.registerReceiver((h1.h0_2) receiver.d.q, filter);
                    receiver.c = true;
                }
                l4.i_2.f("BillingClient", "Starting in-app billing setup.");
                // Stored on the client before binding because bindService needs the connection
                // object.
                client.v = new h1.y_2(client, listener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> services = client.t.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    // Only the first resolved service is considered.
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        String message;
                        // The service must belong to the Play Store package and have a class name;
                        // anything else is logged as an invalid store.
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", client.q);
                            // Flag 1 is BIND_AUTO_CREATE. On success the method returns, and the
                            // setup listener held by client.v is not called here.
                            if (client.t.bindService(bindIntent, client.v, 1)) {
                                l4.i_2.f("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        l4.i_2.g("BillingClient", message);
                    }
                }
                // Reset so a later connect can try again instead of finding the client stuck in
                // the connecting state.
                client.p = 0;
                l4.i_2.f("BillingClient", "Billing service unavailable on device.");
                result = h1.a0_2.c;
            }
            listener.a(result);
        }
    }

    /**
     * Every path that does not return early reports an empty purchase list. The listener must be a
     * PurchasesQueryListener, or the cast throws.
     */
    public final void queryPurchasesAsync(h1.n params, h1.k_2 listener) {
        this.checkInitialized();
        h1.c_2 client = this.billingClient;
        String productType = params.a;
        if (!client.q()) {
            h1.f_2 result = h1.a0_2.j;
        } else if (TextUtils.isEmpty(productType)) {
            l4.i_2.g("BillingClient", "Please provide a valid product type.");
            h1.f_2 result = h1.a0_2.e;
        } else {
            // A non-null result from client.w ends the method. A null result falls through to the
            // empty-list report below.
            if (client.w(new h1.t_2(client, productType, listener), 30000L, new h1.q_2(listener, 0), client.r()) != null) {
                return;
            }
            client.u();
        }
        // Failed queries are reported with an empty purchase list
        l4.r_2 ignored = l4.t_2.q;
        l4.b_2 emptyPurchases = l4.b_2.t;
        ((PurchasesQueryListener) listener).onPurchasesResult(emptyPurchases);
    }

    /**
     * A query on a client that is not ready, that lacks support, or that fails to schedule ends
     * with an empty list passed to the listener.
     */
    public final void querySkuDetailsAsync(h1.m_2 params, h1.j_2 listener) {
        this.checkInitialized();
        h1.c_2 client = this.billingClient;
        ArrayList list;
        if (!client.q()) {
            h1.f_2 result = h1.a0_2.j;
            list = new ArrayList<>();
        } else if (!client.D) {
            l4.i_2.g("BillingClient", "Querying product details is not supported.");
            h1.f_2 result = h1.a0_2.p;
            list = new ArrayList<>();
        } else {
            if (client.w(new h1.j0_2(client, params, listener), 30000L, new h1.k0_2(listener), client.r()) != null) {
                return;
            }
            client.u();
            list = new ArrayList<>();
        }
        listener.a(list);
    }

    /**
     * Guards every client access. The constructor never assigns billingClient, so this throws
     * until it is set.
     */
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
        // Keeping the application context avoids holding on to a shorter-lived Activity context.
        this.context = context.getApplicationContext();
        this.purchaseListener = new PurchaseUpdateListener2(this);
        this.connected = false;
    }
}
