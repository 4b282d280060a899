/*
 * Declares the value type used to persist purchases: a SKU, a token and a quantity.
 */
package com.ralvalor.sdk.billingkit;

import java.util.Objects;

public interface PurchaseStorage {
    final class StoredPurchase {
        public final String sku;
        public final String token;
        public final int quantity;

        /**
         * SKU and token must be non-null or NullPointerException is thrown. Quantity is stored as
         * given, with no range check.
         */
        public StoredPurchase(String sku, String purchaseToken, int quantity) {
            this.sku = Objects.requireNonNull(sku, "Object can not be null");
            this.token = Objects.requireNonNull(purchaseToken, "Object can not be null");
            this.quantity = quantity;
        }

        /**
         * Equality and hashCode use only SKU and token, so (gold, t1, 1) and (gold, t1, 5) are
         * equal and collapse in hash sets.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (other != null && this.getClass() == other.getClass()) {
                PurchaseStorage.StoredPurchase purchase = (PurchaseStorage.StoredPurchase)other;
                return this.sku.equals(purchase.sku) && this.token.equals(purchase.token);
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            return Objects.hash(this.sku, this.token);
        }
    }
}
