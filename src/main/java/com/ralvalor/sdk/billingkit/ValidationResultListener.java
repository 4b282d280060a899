/*
 * Feeds validator results back into the BillingManager.
 */
package com.ralvalor.sdk.billingkit;

import java.util.List;

public final class ValidationResultListener implements ProductListener.ProductInfoCallback {
    public final BillingManager manager;

    public ValidationResultListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onProductInfos(List<ProductListener.ProductInfo> productInfos, boolean restored) {
        final BillingManager manager = this.manager;
        manager.notifyPurchaseListeners(productInfos, restored);
        if (manager.connectionState != 3) {
            manager.setConnectionState(3);
        }
        manager.applyValidatedPurchases(productInfos);
        if (restored) {
            manager.notifyLoadingChanged(true);
        }
    }
}
