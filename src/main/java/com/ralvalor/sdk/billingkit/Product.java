package com.ralvalor.sdk.billingkit;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Base of catalog entries. sku is required; defaultPrice is the fallback when no store details
 * were saved.
 */
public abstract class Product {
    @NonNull public final String sku;
    public final          float  defaultPrice;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Product{");
        sb.append("sku: ").append(this.sku).append(", ");
        sb.append("defaultPrice:").append(this.defaultPrice).append("}");
        return sb.toString();
    }

    public Product(@NonNull final String sku, final float defaultPrice) {
        super();
        Objects.requireNonNull(sku, "Object can not be null");
        this.sku = sku;
        this.defaultPrice = defaultPrice;
    }
}
