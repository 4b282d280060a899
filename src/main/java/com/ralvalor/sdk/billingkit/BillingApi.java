/*
 * Groups the callback contracts of the billing API (product detail results and purchase outcomes)
 * with two empty marker interfaces that callers cast to concrete types.
 */
package com.ralvalor.sdk.billingkit;

import java.util.List;

public interface BillingApi {

    interface ConfigMarker {
    }

    interface ProductDetailsCallback {
        void onProducts(List<PurchasedProduct> products);

        void onProductsResult(boolean success);
    }

    interface PurchaseCallback {
        void onComplete();

        void onError(Throwable throwable);

        void onSuccess(String productId, String subscriptionType);
    }

    interface StateMarker {
    }
}
