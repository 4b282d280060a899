/*
 * Adds itself to the BillingManager's purchase and inventory listener lists when constructed, and
 * reports one success or failure to a ResultListeners.Listener. Every outcome is posted to
 * manager.handler, so finish runs there. finish removes both registrations before it tells the
 * listener.
 */
package app.analytics;

import com.ralvalor.sdk.billingkit.BillingApi;
import com.ralvalor.sdk.billingkit.BillingManager;
import com.ralvalor.sdk.billingkit.PurchasedProduct;

import java.util.List;

import app.flow2.ResultListeners;

/**
 * Follows one purchase through the billing kit and reports its outcome once: success when the
 * kit validates the purchased sku, failure on an error or when the store flow ends without a
 * purchase.
 */
public final class PurchaseResultCallback implements BillingApi.PurchaseCallback, BillingApi.ProductDetailsCallback {
    public final BillingManager manager;
    public final String sku;
    public final ResultListeners.Listener listener;
    /**
     * Blocks a second report: if an error was posted first, a later matching success finds this
     * set and does nothing.
     */
    public boolean finished;

    public PurchaseResultCallback(BillingManager manager, String sku, ResultListeners.Listener listener) {
        this.manager = manager;
        this.sku = sku;
        this.listener = listener;
        manager.purchaseListeners.add(this);
        manager.inventoryListeners.add(this);
    }

    public final void finish(boolean success) {
        if (finished) {
            return;
        }
        finished = true;
        manager.purchaseListeners.remove(this);
        manager.inventoryListeners.remove(this);
        if (success) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    @Override
    public final void onSuccess(String productId, String subscriptionType) {
        // A purchase of another SKU is ignored, and the callback keeps waiting.
        if (sku.equals(productId)) {
            manager.handler.post(() -> finish(true));
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        manager.handler.post(() -> finish(false));
    }

    @Override
    public final void onProductsResult(boolean success) {
        // Only a failed product query ends the flow; a successful one, onComplete and onProducts
        // are left to the purchase callbacks.
        if (!success) {
            manager.handler.post(() -> finish(false));
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onProducts(List<PurchasedProduct> products) {
    }
}
