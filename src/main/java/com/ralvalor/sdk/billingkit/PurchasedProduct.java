/*
 * Immutable record of one purchase: the product, its purchase token, the quantity and whether it
 * was verified, with a toString for logging. Only the token is checked for null, so a null product
 * is stored and prints as "null".
 */
package com.ralvalor.sdk.billingkit;

import java.util.Objects;

public final class PurchasedProduct {
    public final Product product;
    public final boolean verified;
    public final String purchaseToken;
    public final int quantity;

    public PurchasedProduct(Product product, String purchaseToken, int quantity, boolean verified)
    {
        // A null token throws NullPointerException with the message "Object can not be null"
        // before any field is assigned.
        this.purchaseToken = Objects.requireNonNull(purchaseToken, "Object can not be null");
        this.product = product;
        this.verified = verified;
        this.quantity = quantity;
    }

    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder("PurchasedProduct{verified:").append(this.verified).append(", ");
        builder.append("product: ").append(this.product).append(", ").append("purchase_token: ").append(this.purchaseToken).append(", ");
        builder.append("quantity: ").append(this.quantity).append("}");
        return builder.toString();
    }
}
