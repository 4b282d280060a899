/*
 * Caches store-reported price details for subscriptions and managed products in two in-memory maps
 * keyed by SKU. Each map is mirrored into SharedPreferences as a set of JSON strings. The
 * constructor reloads both sets, so lookups work before any new store query. Each save method
 * merges its new entries and then rewrites the whole persisted set for its product kind. Lookups
 * read the maps first. When a SKU has no cached entry, they build details from the ProductCatalog
 * default price in EUR, and throw IllegalStateException if the catalog entry is missing or of the
 * wrong kind.
 */
package com.ralvalor.sdk.billingkit;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import logging.Logger2;

import subscription.SubscriptionPeriod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class DetailsRepositoryImpl implements DetailsRepository {
    public final SharedPreferences preferences;
    public final ProductCatalog     catalog;

    /**
     * Both maps are keyed by SKU, so saving details for a SKU that is already present replaces the
     * old entry in memory and in the next persisted set.
     */
    public final HashMap<String, ProductInfo> subscriptionDetailsBySku;
    public final HashMap<String, ManagedProductDetails> managedProductDetailsBySku;

    /**
     * Returns the cached store details for the SKU when present, otherwise a fallback built from
     * the catalog's Subscription entry.
     */
    public final ProductInfo getSubscriptionDetails(@NonNull String subscriptionSku) {
        Iterator<ProductInfo> iterator = this.subscriptionDetailsBySku.values().iterator();

        ProductInfo candidate;
        // Walks the cached values until one has a sku equal to the argument. Running out of values
        // leaves candidate null, which sends the method to the catalog fallback.
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }

            candidate = iterator.next();
        } while (!Objects.equals(candidate.sku, subscriptionSku));

        ProductInfo result = candidate;
        if (result != null) {
            return result;
        } else {
            Product product = this.catalog.findProduct(subscriptionSku);
            // findProduct returns null for an unknown SKU, and null also fails this instanceof
            // test. So an unregistered SKU and a SKU registered as another product kind both end
            // in the exception.
            if (!(product instanceof Subscription)) {
                String message = "No subscription details found for this sku : " + subscriptionSku;
                throw new IllegalStateException(message.toString());
            } else {
                Subscription subscription = (Subscription) product;
                // The fallback display string is the default price followed by " EUR", e.g.
                // defaultPrice 4.99f gives "4.99 EUR". The currency code is "EUR" and the same
                // float is the numeric price.
                return new ProductInfo(
                    subscriptionSku,
                    subscription.quantity,
                    subscription.defaultPrice + " EUR",
                    "EUR",
                    subscription.defaultPrice
                );
            }
        }
    }

    /**
     * Same lookup as getSubscriptionDetails but over the managed product cache. It falls back only
     * for catalog entries that are NonConsumableProduct, and throws otherwise.
     */
    public final ManagedProductDetails getManagedProductDetails(@NonNull String managedProductSku) {
        Iterator<ManagedProductDetails> iterator = this.managedProductDetailsBySku.values().iterator();

        ManagedProductDetails candidate;
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }

            candidate = iterator.next();
        } while (!Objects.equals(candidate.sku, managedProductSku));

        ManagedProductDetails result = candidate;
        if (result != null) {
            return result;
        } else {
            Product product = this.catalog.findProduct(managedProductSku);
            if (!(product instanceof NonConsumableProduct)) {
                String message = "No managed details found for this sku : " + managedProductSku;
                throw new IllegalStateException(message.toString());
            } else {
                NonConsumableProduct managedProduct = (NonConsumableProduct) product;
                return new ManagedProductDetails(
                    managedProductSku,
                    managedProduct.defaultPrice + " EUR",
                    "EUR",
                    managedProduct.defaultPrice
                );
            }
        }
    }

    /**
     * Converts each store result into ProductInfo and adds it to the cache. It then persists every
     * cached subscription, not only the ones passed in this call.
     */
    public final void saveSubscriptionDetails(List<StoreProductDetails> productDetailsList) {
        for (StoreProductDetails productDetails : productDetailsList) {
            String sku = productDetails.sku;
            String freeTrialPeriod = productDetails.freeTrialPeriod;
            int freeTrial;
            // A null or empty period means no trial. A period that SubscriptionPeriod.parse cannot
            // turn into a value is logged at debug level and also counts as 0 days, so one bad
            // period does not stop the save.
            if (freeTrialPeriod != null && freeTrialPeriod.length() != 0) {
                SubscriptionPeriod freeTrialDuration = SubscriptionPeriod.parse(freeTrialPeriod);
                if (freeTrialDuration != null) {
                    freeTrial = freeTrialDuration.days();
                } else {
                    Logger2.debug("ProductDetailsRepo", "Found an invalid free trial period to parse: " + freeTrialPeriod + " for sku " + sku);
                    freeTrial = 0;
                }
            } else {
                freeTrial = 0;
            }

            String priceAndCurrency = productDetails.price;
            String currencyCode = productDetails.priceCurrencyCode;
            // Micros to units by float division: 4990000 micros gives 4.99f.
            float price = (float) productDetails.priceAmountMicros / 1000000.0F;
            ProductInfo newSubscriptionDetails = new ProductInfo(sku, freeTrial, priceAndCurrency, currencyCode, price);
            this.subscriptionDetailsBySku.put(sku, newSubscriptionDetails);
        }

        // The set is rebuilt from the whole map each time, so after the call the stored set
        // matches the in-memory cache entry for entry.
        Set<String> set = new HashSet<>();
        for (ProductInfo subscriptionDetails : this.subscriptionDetailsBySku.values()) {
            String json;
            try {
                JSONObject jsonSubscriptionDetails = new JSONObject();
                jsonSubscriptionDetails.put("sku", subscriptionDetails.sku);
                jsonSubscriptionDetails.put("free_trial", subscriptionDetails.freeTrial);
                jsonSubscriptionDetails.put("price_and_currency", subscriptionDetails.priceAndCurrency);
                jsonSubscriptionDetails.put("currency_code", subscriptionDetails.currencyCode);
                // The float is widened to double for JSON. 4.99f is written as 4.989999771118164,
                // and the constructor's cast back to float restores 4.99f.
                jsonSubscriptionDetails.put("price", (double) subscriptionDetails.price);
                json = jsonSubscriptionDetails.toString();
            } catch (JSONException e) {
                throw new IllegalStateException("Error when trying to convert SubscriptionDetails" + "to JSON : " + e.getMessage());
            }
            set.add(json);
        }
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // the constructor of a later instance in the same process sees the new set.
        this.preferences.edit().putStringSet("subscription_details_repository.key.details", set).apply();
    }

    /**
     * Same flow as saveSubscriptionDetails without the free-trial step. Every cached managed
     * product is written back under its own preference key.
     */
    public final void saveManagedProductDetails(List<StoreProductDetails> productDetailsList) {
        for (StoreProductDetails productDetails : productDetailsList) {
            String sku = productDetails.sku;
            String priceAndCurrency = productDetails.price;
            String currencyCode = productDetails.priceCurrencyCode;
            // Same micros conversion as for subscriptions, e.g. 990000 micros gives 0.99f.
            float price = (float) productDetails.priceAmountMicros / 1000000.0F;
            ManagedProductDetails newManagedProductDetails = new ManagedProductDetails(sku, priceAndCurrency, currencyCode, price);
            this.managedProductDetailsBySku.put(sku, newManagedProductDetails);
        }

        Set<String> managedProductDetailsSet = new HashSet<>();
        // Each JSON object holds sku, price_and_currency, currency_code and price. The constructor
        // reads back exactly these keys.
        for (ManagedProductDetails managedProductDetails : this.managedProductDetailsBySku.values()) {
            String json;
            try {
                JSONObject jsonManagedProductDetails = new JSONObject();
                jsonManagedProductDetails.put("sku", managedProductDetails.sku);
                jsonManagedProductDetails.put("price_and_currency", managedProductDetails.priceAndCurrency);
                jsonManagedProductDetails.put("currency_code", managedProductDetails.currencyCode);
                jsonManagedProductDetails.put("price", (double) managedProductDetails.price);
                json = jsonManagedProductDetails.toString();
            } catch (JSONException e) {
                throw new IllegalStateException("Error when trying to convert ManagedProductDetails" + "to JSON : " + e.getMessage());
            }
            managedProductDetailsSet.add(json);
        }
        this.preferences.edit().putStringSet("managed_product_details_repository.key.details", managedProductDetailsSet).apply();
    }

    /**
     * Reads both persisted sets back into the maps. getString, getInt and getDouble throw
     * JSONException on a missing key, so one malformed or incomplete entry becomes an
     * IllegalStateException and aborts construction.
     */
    public DetailsRepositoryImpl(@NonNull SharedPreferences sharedPreferences, ProductCatalog catalog) {
        super();
        this.preferences = sharedPreferences;
        this.catalog = catalog;
        this.subscriptionDetailsBySku = new HashMap<>();
        this.managedProductDetailsBySku = new HashMap<>();
        // With nothing saved yet, the default empty set leaves the subscription map empty, and
        // lookups go straight to the catalog fallback.
        Set<String> storedSubscriptions = sharedPreferences.getStringSet(
            "subscription_details_repository.key.details",
            new HashSet<>()
        );

        for (String s : storedSubscriptions) {
            ProductInfo subscriptionDetails;
            try {
                JSONObject json = new JSONObject(s);
                String sku = json.getString("sku");
                int freeTrial = json.getInt("free_trial");
                String priceAndCurrency = json.getString("price_and_currency");
                String currencyCode = json.getString("currency_code");
                float price = (float) json.getDouble("price");
                subscriptionDetails = new ProductInfo(sku, freeTrial, priceAndCurrency, currencyCode, price);
            } catch (JSONException e) {
                throw new IllegalStateException("Error when trying to convert JSON toSubscriptionDetails : " + e.getMessage());
            }

            String sku = subscriptionDetails.sku;
            this.subscriptionDetailsBySku.put(sku, subscriptionDetails);
        }

        // Managed products live under a separate key, matching the one written by
        // saveManagedProductDetails.
        Set<String> managedProductsSet = this.preferences.getStringSet("managed_product_details_repository.key.details", new HashSet<>());

        for (String s : managedProductsSet) {
            ManagedProductDetails managedProductDetails;
            try {
                JSONObject json = new JSONObject(s);
                String sku = json.getString("sku");
                String priceAndCurrency = json.getString("price_and_currency");
                String currencyCode = json.getString("currency_code");
                float price = (float) json.getDouble("price");
                managedProductDetails = new ManagedProductDetails(sku, priceAndCurrency, currencyCode, price);
            } catch (JSONException e) {
                throw new IllegalStateException("Error when trying to convert JSON toSubscriptionDetails : " + e.getMessage());
            }

            String sku = managedProductDetails.sku;
            this.managedProductDetailsBySku.put(sku, managedProductDetails);
        }
    }
}
