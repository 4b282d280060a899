/*
 * Collects the answers to a pair of product detail queries, one for in-app products and one for
 * subscriptions. Each answer is saved to the details repository and read back per sku into the
 * matching result list. After the second answer, the expected skus are checked against every
 * returned sku, and the adapter's success or failure callback fires once.
 */
package com.ralvalor.sdk.billingkit;

import app.analytics.InAppProductProvider.CallbackAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class QueryCompletionHandler implements BillingCallbacks.ProductDetailsListener {
    public final BillingManager api;
    /**
     * One-element array so the count can be shared; the final check runs when it reaches 2.
     */
    public final int[] completedCount;
    public final List purchasedIds;
    public final List subscriptionIds;
    public final List expectedIds;
    public final BillingApi.ConfigMarker callback;

    @Override
    public final void onProductDetails(List details, ProductType type) {
        BillingManager billingManager = this.api;
        int[] completedCount = this.completedCount;
        List managedProducts = this.purchasedIds;
        List subscriptions = this.subscriptionIds;
        List expectedSkus = this.expectedIds;
        BillingApi.ConfigMarker configMarker = this.callback;
        Objects.requireNonNull(billingManager);
        // Counted before the type check, so an unsupported type still uses up one of the two slots
        // before throwing.
        completedCount[0] = completedCount[0] + 1;
        int ordinal = type.ordinal();
        // Ordinal 0 holds managed products and ordinal 1 subscriptions. Details are saved first,
        // so each read back by sku returns the repository's stored object.
        if (ordinal == 0) {
            DetailsRepository resultSink2 = billingManager.detailsRepository;
            ((DetailsRepositoryImpl) resultSink2).saveManagedProductDetails(details);
            Iterator it = ((ArrayList) details).iterator();
            while (it.hasNext()) {
                StoreProductDetails productToSave = (StoreProductDetails) it.next();
                DetailsRepository resultSink3 = billingManager.detailsRepository;
                String sku = productToSave.sku;
                managedProducts.add(((DetailsRepositoryImpl) resultSink3).getManagedProductDetails(sku));
            }
        } else if (ordinal == 1) {
            DetailsRepository resultSink4 = billingManager.detailsRepository;
            ((DetailsRepositoryImpl) resultSink4).saveSubscriptionDetails(details);
            Iterator it2 = ((ArrayList) details).iterator();
            while (it2.hasNext()) {
                StoreProductDetails productToSave2 = (StoreProductDetails) it2.next();
                DetailsRepository resultSink5 = billingManager.detailsRepository;
                String sku2 = productToSave2.sku;
                subscriptions.add(((DetailsRepositoryImpl) resultSink5).getSubscriptionDetails(sku2));
            }
        } else {
            throw new IllegalStateException("Not supported productType: " + type);
        }
        // Both the in-app and the subscription queries have answered
        if (completedCount[0] == 2) {
            List<String> storeProducts = new ArrayList<>();
            Iterator it3 = managedProducts.iterator();
            while (it3.hasNext()) {
                // Managed entries are ManagedProductDetails and subscription entries are
                // ProductInfo, so both lists must hold those types.
                storeProducts.add(((ManagedProductDetails) it3.next()).sku);
            }
            Iterator it4 = subscriptions.iterator();
            while (it4.hasNext()) {
                storeProducts.add(((ProductInfo) it4.next()).sku);
            }
            Iterator it5 = expectedSkus.iterator();
            boolean containsAll = true;
            // Fails on the first missing sku: expected a and b with only a returned gives failure.
            // An empty expected list gives success.
            while (true) {
                if (!it5.hasNext()) {
                    break;
                }
                String sku3 = (String) it5.next();
                if (!storeProducts.contains(sku3)) {
                    containsAll = false;
                    break;
                }
            }
            if (containsAll) {
                ((CallbackAdapter) configMarker).callback.onSuccess();
            } else {
                ((CallbackAdapter) configMarker).callback.onFailure();
            }
        }
    }

    public QueryCompletionHandler(BillingManager api, int[] completedCount, List purchasedIds, List subscriptionIds, List expectedIds, BillingApi.ConfigMarker callback) {
        this.api = api;
        this.completedCount = completedCount;
        this.purchasedIds = purchasedIds;
        this.subscriptionIds = subscriptionIds;
        this.expectedIds = expectedIds;
        this.callback = callback;
    }
}
