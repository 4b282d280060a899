package com.ralvalor.sdk.billingkit;

import com.android.billingclient.api.SkuDetails;

import mapping.ProductIdMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Runs on the manager's main handler and converts store details into StoreProductDetails. It calls
 * the callback once, with an empty list when the details are null.
 */
public final class ProductDetailsTask implements Runnable {
    public final ProductDetailsResponseListener source;
    public final List productIds;
    public final List detailsList;
    public final BillingCallbacks.ProductDetailsListener callback;
    public final ProductType productType;

    @Override
    public final void run() {
        ProductDetailsResponseListener source = this.source;
        List productIds = this.productIds;
        List detailsList = this.detailsList;
        BillingCallbacks.ProductDetailsListener callback = this.callback;
        ProductType productType = this.productType;
        Objects.requireNonNull(source.manager);
        ArrayList<StoreProductDetails> storeProductDetailsList = new ArrayList<>();
        if (detailsList != null) {
            Iterator it = detailsList.iterator();
            while (it.hasNext()) {
                SkuDetails productDetails = (SkuDetails) it.next();
                String productId = productDetails.getSku();
                String type = productDetails.getType();
                // Prefer the configured sku that maps to this store product id
                String sku = productId;
                Iterator it2 = productIds.iterator();
                while (it2.hasNext()) {
                    String productIdThatMightMapToDetails = (String) it2.next();
                    // The first configured id whose mapped form matches wins. With no match, the
                    // store id itself stays the sku.
                    if (ProductIdMapper.toProductId(productIdThatMightMapToDetails).equals(productDetails.getSku())) {
                        sku = productIdThatMightMapToDetails;
                        break;
                    }
                }
                // Only "inapp" and "subs" are accepted. Any other type throws, and the callback is
                // not called for the whole list.
                if (!"inapp".equals(type) && !"subs".equals(type)) {
                    throw new IllegalStateException("Unknown productType: " + type);
                }
                // One-time products carry no trial or duration.
                String freeTrialPeriod = "subs".equals(type) ? productDetails.getFreeTrialPeriod() : null;
                String subscriptionDuration = "subs".equals(type) ? productDetails.getSubscriptionPeriod() : null;
                long priceAmountMicros = productDetails.getPriceAmountMicros();
                String formattedPrice = productDetails.getPrice();
                String priceCurrencyCode = productDetails.getPriceCurrencyCode();
                storeProductDetailsList.add(new StoreProductDetails(sku, freeTrialPeriod, subscriptionDuration, priceAmountMicros, formattedPrice, priceCurrencyCode));
            }
        }
        callback.onProductDetails(storeProductDetailsList, productType);
    }

    public ProductDetailsTask(ProductDetailsResponseListener source, List productIds, List detailsList, BillingCallbacks.ProductDetailsListener callback, ProductType productType) {
        this.source = source;
        this.productIds = productIds;
        this.detailsList = detailsList;
        this.callback = callback;
        this.productType = productType;
    }
}
