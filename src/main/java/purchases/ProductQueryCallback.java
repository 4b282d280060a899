/*
 * Marks the billing manager initialized as soon as the history arrives. It then splits the catalog
 * by product type and asks the GMS billing client for the details of both lists in a single call.
 * The number of expected answers is left on the manager for PendingQueryListener to count down.
 */
package purchases;

import com.ralvalor.sdk.billingkit.BillingCallbacks;
import com.ralvalor.sdk.billingkit.BillingManager;
import com.ralvalor.sdk.billingkit.GmsBillingManager;
import com.ralvalor.sdk.billingkit.PendingQueryListener;
import com.ralvalor.sdk.billingkit.Product;
import com.ralvalor.sdk.billingkit.Subscription;

import history.PurchaseHistoryHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs once the subscription history is read after connecting: the manager counts as
 * initialized, then the catalog's store details are queried. When both answers are in,
 * PendingQueryListener queries the owned purchases.
 */
public final class ProductQueryCallback implements BillingCallbacks.PurchaseHistoryListener, PurchaseHistoryHandler {
    public final BillingManager manager;

    public ProductQueryCallback(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onHistoryProductIds(List<String> productIds) {
        manager.initialized = true;
        List<String> subscriptionSkus = new ArrayList<>();
        List<String> inAppSkus = new ArrayList<>();
        for (Product product : manager.productCatalog.products) {
            // Subscription instances go to the subscription list, and every other product,
            // whatever its type, counts as in-app. An empty catalog still sends the query, with
            // two empty lists.
            if (product instanceof Subscription) {
                subscriptionSkus.add(product.sku);
            } else {
                inAppSkus.add(product.sku);
            }
        }
        // Set before the query starts so it is in place when answers arrive; it matches the two
        // answers, subscriptions and in-app, that must come back before the owned purchases are
        // queried. The cast below requires billingClient to be a GmsBillingManager.
        manager.pendingQueries = 2;
        ((GmsBillingManager) manager.billingClient).queryProductDetails(subscriptionSkus, inAppSkus, new PendingQueryListener(manager));
    }
}
