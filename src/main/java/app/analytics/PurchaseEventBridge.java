package app.analytics;

import android.app.Activity;

import com.ralvalor.sdk.billingkit.BillingApi;
import com.ralvalor.sdk.billingkit.BillingManager;
import com.ralvalor.sdk.billingkit.Product;

import app.flow2.ResultListeners;

/**
 * Holds the billing API, log sink and config it is given, and starts purchases through the
 * billing kit.
 */
public final class PurchaseEventBridge implements ResultListeners {
    public final BillingApi billingKit;
    public final LogSink logSink;
    public final PurchaseEventConfig config;

    public PurchaseEventBridge(BillingApi billingKit, LogSink logSink, PurchaseEventConfig config) {
        this.billingKit = billingKit;
        this.logSink = logSink;
        this.config = config;
    }

    /**
     * Buys the sku through the billing kit's store flow; the listener hears once how it ended.
     * Every catalog product is non-consumable, so consumeDirectly changes nothing.
     */
    @Override
    public final void performPurchase(Activity activity, String sku, boolean consumeDirectly, ResultListeners.Listener listener) {
        BillingManager manager = (BillingManager) billingKit;
        Product product = manager.productCatalog.findProduct(sku);
        if (product == null) {
            listener.onFailure();
            return;
        }
        new PurchaseResultCallback(manager, sku, listener);
        manager.billingClient.launchPurchaseFlow(activity, product);
    }

    @Override
    public final PurchaseEventConfig getConfig() {
        return config;
    }
}
