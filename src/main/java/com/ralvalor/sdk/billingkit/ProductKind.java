/*
 * Three purchase categories. BillingConfig holds a list of them for BillingManager.
 */
package com.ralvalor.sdk.billingkit;

public enum ProductKind {
    SUBSCRIPTION,
    CONSUMABLE,
    NON_CONSUMABLE
}
