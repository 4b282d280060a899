package com.ralvalor.sdk.billingkit;

import android.util.Log;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Runs with the product details fetched for one purchase. It either launches the billing flow
 * with them, or notifies listeners without purchasing.
 */
public final class BuyFlowTask implements Runnable {
    public final List details;
    public final GmsBillingManager.Listener context;
    public final String productId;

    public BuyFlowTask(List details, GmsBillingManager.Listener context, String productId) {
        this.details = details;
        this.context = context;
        this.productId = productId;
    }

    @Override
    public final void run() {
        List details = this.details;
        GmsBillingManager.Listener context = this.context;
        String productId = this.productId;
        GmsBillingManager.BillingFlowContext billingFlowContext;

        // Anything other than exactly one detail, or a single detail whose productId differs from
        // the requested one, falls through to notifyListeners with no purchase.
        if (details == null || details.size() != 1) {
            // context must be a BillingFlowContext, or this cast throws ClassCastException.
            billingFlowContext = (GmsBillingManager.BillingFlowContext) context;
        } else {
            SkuDetails productDetail = (SkuDetails) details.get(0);
            boolean isRequestedProduct = productId.equals(productDetail.getSku());
            billingFlowContext = (GmsBillingManager.BillingFlowContext) context;
            if (isRequestedProduct) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(productDetail).build();
                BillingResult result = billingFlowContext.manager.client.billingClient.launchBillingFlow(billingFlowContext.activity, billingFlowParams);
                // A response code of 0 returns quietly; any other is logged and listeners are
                // notified.
                if (result.getResponseCode() == 0) {
                    return;
                }
                Log.e("GmsBillingManager", "Failed to launch the billing flow. Response code: " + result.getResponseCode());
            }
        }
        GmsBillingManager.notifyListeners(billingFlowContext.manager);
    }
}
