/*
 * Passes purchase keys through without checking them. Each key becomes a ProductInfo with its
 * token, its quantity and the flag false, and registered callbacks get the list on the main
 * looper.
 */
package com.ralvalor.sdk.billingkit;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class UnvalidatedPurchaseValidator implements ProductListener {
    public final ArrayList listeners = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onProductsLoaded(final Collection<ProductKey> transactions,
                                       final boolean restored) {
        // The list is built before posting, so later changes to the input collection do not reach
        // listeners. An empty input still posts an empty list.
        final List<ProductInfo> snapshot = new ArrayList<>(transactions.size());
        for (ProductKey tx : transactions) {
            ProductInfo info = new ProductInfo(tx.productId, tx.productName, tx.index, false);
            snapshot.add(info);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<ProductInfoCallback> it = listeners.iterator();
                while (it.hasNext()) {
                    ProductInfoCallback listener = (ProductInfoCallback) it.next();
                    listener.onProductInfos(snapshot, restored);
                }
            }
        });
    }

    @Override
    public final void onStarted(ProductInfoCallback callback) {
        // Duplicate registrations are ignored, compared by equals.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }
}
