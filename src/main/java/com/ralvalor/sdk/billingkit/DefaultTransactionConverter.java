/*
 * Empty TransactionConverter that the GMS graph hands to the server purchase validator.
 */
package com.ralvalor.sdk.billingkit;

public final class DefaultTransactionConverter implements TransactionConverter {
}
