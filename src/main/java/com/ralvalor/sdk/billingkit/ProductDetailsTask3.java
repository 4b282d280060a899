/*
 * Queries the store for product details in up to two batches. The skus list is mapped through
 * ProductIdMapper and queried as subscriptions, while inAppSkus are queried as in-app products
 * under their own names. Each batch gets its own ProductDetailsResponseListener carrying that
 * batch's sku list, the caller's listener and the matching ProductType, so when both lists are
 * non-empty the results arrive through two separate callbacks. An empty list sends no query, and
 * when both lists are empty the listener is never called.
 */
package com.ralvalor.sdk.billingkit;

import com.android.billingclient.api.QueryProductDetailsParams;
import mapping.ProductIdMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ProductDetailsTask3 implements Runnable {

    public final GmsBillingManager manager;
    public final List skus;
    public final BillingCallbacks.ProductDetailsListener listener;
    public final List inAppSkus;

    public ProductDetailsTask3(GmsBillingManager manager, List skus, BillingCallbacks.ProductDetailsListener listener, List inAppSkus) {
        this.manager = manager;
        this.skus = skus;
        this.listener = listener;
        this.inAppSkus = inAppSkus;
    }

    @Override
    public final void run() {
        GmsBillingManager manager = this.manager;
        List skus = this.skus;
        List inAppSkus = this.inAppSkus;
        BillingCallbacks.ProductDetailsListener listener = this.listener;
        // A null manager fails here with a NullPointerException instead of later, at
        // manager.client.
        Objects.requireNonNull(manager);
        // Only subscription skus are translated into product ids; the response listener is still
        // handed the untranslated skus list, so results can be matched against what the caller
        // passed.
        if (!skus.isEmpty()) {
            ArrayList productIds = new ArrayList<>();
            // The raw list is cast element by element, so a non-String entry throws
            // ClassCastException while the ids are being mapped.
            for (String sku : (List<String>) skus) {
                productIds.add(ProductIdMapper.toProductId(sku));
            }
            ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for (String product : (ArrayList<String>) productIds) {
                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                productBuilder.setProductId(product);
                productBuilder.setProductType("subs");
                productList.add(productBuilder.build());
            }
            QueryProductDetailsParams.Builder queryProductDetailsParamsBuilder = QueryProductDetailsParams.newBuilder();
            queryProductDetailsParamsBuilder.setProductList(productList);
            QueryProductDetailsParams queryProductDetailsParams = queryProductDetailsParamsBuilder.build();
            ProductType productType = ProductType.SUBSCRIPTION;
            ProductDetailsResponseListener productDetailsResponseListener = new ProductDetailsResponseListener(manager, skus, listener, productType);
            manager.client.queryProductDetails(queryProductDetailsParams, productDetailsResponseListener);
        }
        // In-app skus are sent unchanged, with no mapping, and are tagged MANAGED_PRODUCT rather
        // than SUBSCRIPTION.
        if (!inAppSkus.isEmpty()) {
            ArrayList<QueryProductDetailsParams.Product> productList2 = new ArrayList<>();
            for (String product2 : (List<String>) inAppSkus) {
                QueryProductDetailsParams.Product.Builder productBuilder2 = QueryProductDetailsParams.Product.newBuilder();
                productBuilder2.setProductId(product2);
                productBuilder2.setProductType("inapp");
                productList2.add(productBuilder2.build());
            }
            QueryProductDetailsParams.Builder queryProductDetailsParamsBuilder2 = QueryProductDetailsParams.newBuilder();
            queryProductDetailsParamsBuilder2.setProductList(productList2);
            QueryProductDetailsParams queryProductDetailsParams2 = queryProductDetailsParamsBuilder2.build();
            ProductType productType2 = ProductType.MANAGED_PRODUCT;
            ProductDetailsResponseListener productDetailsResponseListener2 = new ProductDetailsResponseListener(manager, inAppSkus, listener, productType2);
            manager.client.queryProductDetails(queryProductDetailsParams2, productDetailsResponseListener2);
        }
    }
}
