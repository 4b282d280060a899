package com.ralvalor.sdk.billingkit;

import java.util.List;

/**
 * Groups the callback interfaces of billing operations. Several are empty, and
 * PurchaseHistoryListener is cast to a concrete handler before use.
 */
public interface BillingCallbacks
{
    interface PurchasesCallback
    {
        void onPurchasesLoaded(List<OwnedPurchaseRecord> records);

        void onFinished();
    }

    interface ProductDetailsListener
    {
        /**
         * @param details Product details received from the store.
         * @param productType Type of the product details.
         */
        void onProductDetails(List<StoreProductDetails> details, ProductType productType);
    }

    /**
     * Callback for errors of the type Throwable
     */
    interface ErrorCallback
    {
        void onError(Throwable throwable);
    }

    interface PurchaseHistoryListener
    {
    }

    interface ConsumeListener
    {
    }

    interface AcknowledgeListener
    {
    }
}
