package com.ralvalor.sdk.billingkit;

import java.util.Objects;

public final class ProductInfo {
    public final String sku;
    public final int quantity;
    public final String title;
    public final String description;
    public final float price;

    public ProductInfo(String sku, int quantity, String title, String description, float price) {
        // The sku, title and description must be non-null or construction throws. Quantity and
        // price are stored without any check.
        this.sku = Objects.requireNonNull(sku, "Object can not be null");
        this.quantity = quantity;
        this.title = Objects.requireNonNull(title, "Object can not be null");
        this.description = Objects.requireNonNull(description, "Object can not be null");
        this.price = price;
    }
}
