/*
 * Empty marker type for the converter that BillingModule passes to ServerPurchaseValidator.
 */
package com.ralvalor.sdk.billingkit;

public interface TransactionConverter {
}
