package com.ralvalor.sdk.billingkit;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Register all of your products in this class by passing them to the constructor; they are kept in the {@link
 * ProductCatalog#products} list.
 */
public final class ProductCatalog {
    public final List<Product> products;

    // Find product in catalog
    @Nullable
    public final Product findProduct(String sku) {
        // Linear scan where the first product with an equal sku wins if skus repeat. An unknown or
        // null sku returns null.
        for (Product product : this.products) {
            if (product.sku.equals(sku)) {
                return product;
            }
        }

        return null;
    }

    public ProductCatalog(List<Product> products) {
        super();
        Objects.requireNonNull(products, "Object can not be null");
        /* The list is copied and becomes immutable */
        this.products = Collections.unmodifiableList(new ArrayList<>(products));
    }
}
