/*
 * Immutable price details for a managed product: SKU, display string with currency, currency code
 * and numeric price. The constructor throws NullPointerException for any null string; price, a
 * primitive, needs no check.
 */
package com.ralvalor.sdk.billingkit;

import java.util.Objects;

public final class ManagedProductDetails {
    public final String sku;
    public final String priceAndCurrency;
    public final String currencyCode;
    public final float  price;

    public ManagedProductDetails(String sku, String priceAndCurrency, String currencyCode, float price) {
        super();
        Objects.requireNonNull(sku, "Object can not be null");
        Objects.requireNonNull(priceAndCurrency, "Object can not be null");
        Objects.requireNonNull(currencyCode, "Object can not be null");
        this.sku = sku;
        this.priceAndCurrency = priceAndCurrency;
        this.currencyCode = currencyCode;
        this.price = price;
    }
}
