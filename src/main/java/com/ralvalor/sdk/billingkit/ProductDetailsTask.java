/*
 * Runs on the main handler and converts Play ProductDetails into StoreProductDetails for one
 * product type. Each detail is reported under the configured id that maps to its store product id,
 * or under the raw store id when none maps. One-time products take their single offer's price.
 * Subscriptions take the prices of the offer whose token matches
 * GmsBillingManager.resolveProductId. The converted list, which may be empty, always goes to the
 * listener together with the original product type.
 */
package com.ralvalor.sdk.billingkit;

import com.android.billingclient.api.ProductDetails;

import mapping.ProductIdMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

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
        // Guards the manager reference before any conversion starts.
        Objects.requireNonNull(source.manager);
        ArrayList<StoreProductDetails> storeProductDetailsList = new ArrayList<>();
        // A null list from the store yields an empty list for the listener instead of an error.
        if (detailsList != null) {
            Iterator it = detailsList.iterator();
            while (it.hasNext()) {
                ProductDetails productDetails = (ProductDetails) it.next();
                String productId = productDetails.getProductId();
                String type = productDetails.getProductType();
                // Prefer the configured sku that maps to this store product id
                String sku = productId;
                // The first configured id whose mapped store id equals this detail's id wins. If
                // configured id A maps to store id B, a detail for B is reported as A.
                Iterator it2 = productIds.iterator();
                while (it2.hasNext()) {
                    String productIdThatMightMapToDetails = (String) it2.next();
                    if (ProductIdMapper.toProductId(productIdThatMightMapToDetails).equals(productDetails.getProductId())) {
                        sku = productIdThatMightMapToDetails;
                        break;
                    }
                }
                long priceAmountMicros;
                String formattedPrice;
                String priceCurrencyCode;
                String freeTrialPeriod;
                String subscriptionDuration;
                // Play reports "inapp" or "subs". Any other type throws, so no details at all
                // reach the listener.
                if (!"inapp".equals(type)) {
                    if (!"subs".equals(type)) {
                        throw new IllegalStateException("Unknown productType: " + type);
                    }
                    List subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                    if (subscriptionOfferDetails == null) {
                        throw new IllegalStateException("Null subscriptionOfferDetails for productId: " + productId);
                    }
                    // The resolved value is compared with offer tokens below, so it selects which
                    // subscription offer supplies the prices.
                    String offerId = GmsBillingManager.resolveProductId(sku, productDetails);
                    // Defaults used when no offer token matches: price 0, empty strings and no
                    // periods.
                    priceAmountMicros = 0L;
                    formattedPrice = "";
                    priceCurrencyCode = "";
                    freeTrialPeriod = null;
                    subscriptionDuration = null;
                    Iterator it3 = subscriptionOfferDetails.iterator();
                    while (it3.hasNext()) {
                        ProductDetails.SubscriptionOfferDetails subscriptionOfferDetail = (ProductDetails.SubscriptionOfferDetails) it3.next();
                        if (!subscriptionOfferDetail.getOfferToken().equals(offerId)) {
                            continue;
                        }
                        // The most expensive phase gives the regular price, a free phase gives the trial period
                        for (ProductDetails.PricingPhase pricingPhase : subscriptionOfferDetail.getPricingPhases().getPricingPhaseList()) {
                            long phasePriceMicros = pricingPhase.getPriceAmountMicros();
                            if (phasePriceMicros >= priceAmountMicros) {
                                priceCurrencyCode = pricingPhase.getPriceCurrencyCode();
                                formattedPrice = pricingPhase.getFormattedPrice();
                                subscriptionDuration = pricingPhase.getBillingPeriod();
                                priceAmountMicros = phasePriceMicros;
                            }
                            if (phasePriceMicros == 0L) {
                                freeTrialPeriod = pricingPhase.getBillingPeriod();
                            }
                        }
                        // Only the first offer with the matching token is read.
                        break;
                    }
                } else {
                    // One-time products have no periods, so only price, currency and formatted
                    // price are taken.
                    ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                    if (oneTimePurchaseOfferDetails == null) {
                        throw new IllegalStateException("Null oneTimePurchaseOfferDetails for productId: " + productId);
                    }
                    priceCurrencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
                    priceAmountMicros = oneTimePurchaseOfferDetails.getPriceAmountMicros();
                    formattedPrice = oneTimePurchaseOfferDetails.getFormattedPrice();
                    freeTrialPeriod = null;
                    subscriptionDuration = null;
                }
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
