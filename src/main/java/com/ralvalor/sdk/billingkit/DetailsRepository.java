/*
 * Declares no members; DetailsRepositoryImpl is the type shown implementing it.
 */
package com.ralvalor.sdk.billingkit;

public interface DetailsRepository {
}
