/*
 * Listener contract for product loading: it reports the loaded product keys with a success flag,
 * and it receives a callback through which product infos are delivered. ProductInfo is an
 * immutable record whose sku and name must be non-null.
 */
package com.ralvalor.sdk.billingkit;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public interface ProductListener {

    final class ProductInfo {
        public final boolean subscription;
        public final String name;
        public final int period;
        public final String sku;

        public ProductInfo(String sku, String name, int period, boolean subscription) {
            Objects.requireNonNull(sku, "Object can not be null");
            Objects.requireNonNull(name, "Object can not be null");
            this.sku = sku;
            this.name = name;
            this.period = period;
            this.subscription = subscription;
        }
    }

    interface ProductInfoCallback {
        void onProductInfos(List<ProductInfo> productDetails, boolean success);
    }

    /**
     * Receives the loaded keys together with whether loading succeeded.
     */
    void onProductsLoaded(Collection<ProductKey> productKeys, boolean success);

    void onStarted(ProductInfoCallback callback);
}
