package com.ralvalor.sdk.billingkit;

import android.util.Log;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs with the product details fetched for one purchase. It either builds BillingFlowParams and
 * launches the billing flow with them, or notifies listeners without purchasing.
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
        if (details.size() != 1) {
            // context must be a BillingFlowContext, or this cast throws ClassCastException.
            billingFlowContext = (GmsBillingManager.BillingFlowContext) context;
        } else {
            ProductDetails productDetail = (ProductDetails) details.get(0);
            boolean isRequestedProduct = productId.equals(productDetail.getProductId());
            billingFlowContext = (GmsBillingManager.BillingFlowContext) context;
            if (isRequestedProduct) {
                String sku = billingFlowContext.product.sku;
                BillingFlowParams.ProductDetailsParams.Builder isProductDetailsParams =
                        BillingFlowParams.ProductDetailsParams.newBuilder();
                isProductDetailsParams.setProductDetails(productDetail);
                // One-time products go without an offer token: setProductDetails takes the one-time
                // offer's own. Other products resolve one from the sku through resolveProductId.
                if (productDetail.getOneTimePurchaseOfferDetails() == null) {
                    isProductDetailsParams.setOfferToken(GmsBillingManager.resolveProductId(sku, productDetail));
                }
                ArrayList productDetailsParamsList = new ArrayList();
                // If resolveProductId returns null this throws NullPointerException, which ends
                // the task without notifying listeners.
                productDetailsParamsList.add(isProductDetailsParams.build());
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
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
