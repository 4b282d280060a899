/*
 * Distinguishes managed products from subscriptions; only these two constants exist.
 */
package com.ralvalor.sdk.billingkit;

public enum ProductType {
    MANAGED_PRODUCT,
    SUBSCRIPTION
}
