package com.ralvalor.sdk.billingkit;

import java.util.Objects;

public final class ProductInfo {
    public final String sku;
    public final int freeTrial;
    public final String priceAndCurrency;
    public final String currencyCode;
    public final float price;

    public ProductInfo(String sku, int freeTrial, String priceAndCurrency, String currencyCode, float price) {
        // The sku, price text and currency code must be non-null or construction throws. The
        // trial days and price are stored without any check.
        this.sku = Objects.requireNonNull(sku, "Object can not be null");
        this.freeTrial = freeTrial;
        this.priceAndCurrency = Objects.requireNonNull(priceAndCurrency, "Object can not be null");
        this.currencyCode = Objects.requireNonNull(currencyCode, "Object can not be null");
        this.price = price;
    }
}
