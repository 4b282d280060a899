package com.ralvalor.sdk.billingkit;

import android.app.Activity;

import java.util.List;

/**
 * Groups the callback interfaces of billing operations. Several are empty, and
 * PurchaseHistoryListener is cast to a concrete handler before use.
 */
public interface BillingCallbacks
{
    void launchPurchaseFlow(Activity activity, Product product);

    interface PurchasesCallback
    {
        void onPurchasesLoaded(List<PurchaseStorage.StoredPurchase> records);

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
