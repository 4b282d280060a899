/*
 * Marker type for turning stored purchases into strings; JsonPurchaseSerializer implements it.
 */
package com.ralvalor.sdk.billingkit;

public interface PurchaseSerializer {
}
