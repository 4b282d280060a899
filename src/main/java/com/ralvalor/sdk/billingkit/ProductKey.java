/*
 * Immutable key for a product, made of id, name, type and index, with value equality over all four
 * fields.
 */
package com.ralvalor.sdk.billingkit;

import java.util.Objects;

public final class ProductKey {
    public final int index;
    public final String productId;
    public final String productName;
    public final ProductType productType;

    public enum ProductType {
        SUBSCRIPTION,
        NON_CONSUMABLE,
        CONSUMABLE
    }

    /**
     * Id and name must be non-null. The type and index are stored as given.
     */
    public ProductKey(String productId, String productName, ProductType productType, int index) {
        Objects.requireNonNull(productId, "Object can not be null");
        Objects.requireNonNull(productName, "Object can not be null");
        this.productId = productId;
        this.productName = productName;
        this.productType = productType;
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ProductKey.class != obj.getClass()) {
            return false;
        }
        ProductKey other = (ProductKey) obj;
        // Two keys are equal only when they also share the same index.
        return this.productId.equals(other.productId) && this.productName.equals(other.productName) && this.productType.equals(other.productType) && this.index == other.index;
    }

    @Override
    public final int hashCode() {
        // The hash leaves out the index, so equal keys still hash alike. Keys that differ only in
        // index share a hash bucket but stay distinct.
        return Objects.hash(this.productId, this.productName, this.productType);
    }
}
