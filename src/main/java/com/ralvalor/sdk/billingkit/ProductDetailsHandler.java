/*
 * Handles the product details that arrive for a pending purchase. An empty result turns off the
 * manager's loading state. Otherwise the first detail becomes a NonConsumableProduct or a
 * Subscription with period, trial days and price, and the GMS manager launches the purchase flow
 * on the activity held by the PurchaseRequest.
 */
package com.ralvalor.sdk.billingkit;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import subscription.SubscriptionPeriod;

public final class ProductDetailsHandler implements BillingCallbacks.ProductDetailsListener {
    public final BillingManager.BillingManagerHooks callback;

    @Override
    public final void onProductDetails(List products, ProductType type) {
        BillingManager.BillingManagerHooks billingManagerHooks = this.callback;
        ArrayList productList = (ArrayList) products;
        // No details means nothing can be bought, so only the loading indicator is cleared and no
        // flow starts.
        if (productList.isEmpty()) {
            ((PurchaseRequest) billingManagerHooks).billingApi.notifyLoadingChanged(false);
        } else {
            StoreProductDetails storeProduct = (StoreProductDetails) productList.get(0);
            String sku = storeProduct.sku;
            // Play prices are in micros: 4990000 becomes 4.99.
            float price = ((float) storeProduct.priceAmountMicros) / 1000000.0f;
            int ordinal = type.ordinal();
            Product product;
            // Ordinal 0 builds a non-consumable, ordinal 1 a subscription, and any other type
            // throws.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new IllegalStateException("Not supported productType: " + type);
                }
                SubscriptionPeriod period = SubscriptionPeriod.parse(storeProduct.subscriptionDuration);
                String periodStr;
                // Any year count of one or more gives yearly. Otherwise 5 or more months gives
                // halfyearly, 2 to 4 quarterly, 1 monthly, and 0 weekly.
                if (period.years >= 1) {
                    periodStr = "yearly";
                } else {
                    int monthCount = period.months;
                    periodStr = monthCount >= 5 ? "halfyearly" : monthCount >= 2 ? "quarterly" : monthCount >= 1 ? "monthly" : "weekly";
                }
                int freeTrialDays = SubscriptionPeriod.parse(storeProduct.freeTrialPeriod).days();
                product = new Subscription(sku, periodStr, freeTrialDays, price);
            } else {
                product = new NonConsumableProduct(sku, price);
            }
            // The hooks must be a PurchaseRequest; any other implementation fails this cast.
            PurchaseRequest purchaseRequest = (PurchaseRequest) billingManagerHooks;
            BillingManager billingManager = purchaseRequest.billingApi;
            Activity activity = purchaseRequest.activity;
            ((GmsBillingManager) billingManager.billingClient).launchPurchaseFlow(activity, product);
        }
    }

    public ProductDetailsHandler(BillingManager.BillingManagerHooks callback) {
        this.callback = callback;
    }
}
