/*
 * Starts a purchase of a sku from an Activity, reports the outcome to a Listener, and exposes a
 * PurchaseEventConfig.
 */
package app.flow2;

import android.app.Activity;

import app.analytics.PurchaseEventConfig;

public interface ResultListeners {

    interface Listener {
        void onSuccess();

        void onFailure();
    }

    void performPurchase(Activity activity, String sku, boolean consumeDirectly, Listener listener);

    PurchaseEventConfig getConfig();

}
