/*
 * Merges the answers of the purchase queries once the last one arrives. Each run counts one answer
 * down and appends its purchases to the shared accumulator. The run that brings the counter to
 * zero does the merge: it converts the purchases to stored records, rebuilds the manager's owned
 * products from them and from locally verified transactions, and notifies inventory. It then sends
 * remote and offline keys to validation and finally acknowledges the raw purchases. All runs share
 * the counter array and accumulator list created in queryOwnedProducts.
 */
package com.ralvalor.sdk.billingkit;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class PurchaseRefreshTask implements Runnable {
    public final ProductQueryCallback queryHandler;
    public final int [] pendingCounter;
    public final List accumulator;
    public final List batch;
    public final BillingCallbacks.AcknowledgeListener callback;

    public PurchaseRefreshTask(ProductQueryCallback q, int[] p, List a, List b,
                               BillingCallbacks.AcknowledgeListener c) {
        queryHandler = q;
        pendingCounter = p;
        accumulator = a;
        batch = b;
        callback = c;
    }

    @Override
    public final void run() {
        // With the counter at 2, the first answer leaves 1 and only appends its batch. The second
        // leaves 0 and merges both batches.
        pendingCounter[0] = pendingCounter[0] - 1;
        accumulator.addAll(batch);
        // Only the last pending query merges and validates the results.
        if (pendingCounter[0] == 0) {
            List<PurchaseStorage.StoredPurchase> records = GmsBillingManager.toPurchaseRecords(
                    queryHandler.billingClient, accumulator);
            final List<PurchaseStorage.StoredPurchase> localTransactions =
                    ((VerifiedTransactionStore)((BillingManager.QueryResultsCallback)callback)
                            .manager.purchaseStore).getVerifiedTransactions();
            // Indexed by SKU, so if two verified transactions share a SKU only the later one is
            // kept.
            final HashMap<String, PurchaseStorage.StoredPurchase> localTransactionsMap = new HashMap<>();
            for (PurchaseStorage.StoredPurchase tx : localTransactions) {
                localTransactionsMap.put(tx.sku, tx);
            }

            Iterator<PurchaseStorage.StoredPurchase> it = records.iterator();
            BillingManager manager = ((BillingManager.QueryResultsCallback)callback).manager;
            while (it.hasNext()) {
                PurchaseStorage.StoredPurchase record = (PurchaseStorage.StoredPurchase)it.next();
                Product product = manager.productCatalog.findProduct(record.sku);
                // Remote purchases whose SKU is not in the catalog are ignored. If a locally
                // verified transaction exists for the SKU, it wins over the remote record and
                // keeps its token, its quantity and the true flag. Otherwise the record's token is
                // used with quantity 1 and flag false. Verified transactions without a remote
                // record are not added to ownedProducts here.
                if (product != null) {
                    PurchaseStorage.StoredPurchase localTransaction =
                            localTransactionsMap.get(product.sku);
                    if (localTransaction != null) {
                        PurchasedProduct ownedProduct = new PurchasedProduct(product,
                                localTransaction.token, localTransaction.quantity, true);
                        manager.ownedProducts.put(product.sku, ownedProduct);
                    } else {
                        PurchasedProduct ownedProduct = new PurchasedProduct(product,
                                record.token, 1, false);
                        manager.ownedProducts.put(product.sku, ownedProduct);
                    }
                }
            }
            manager.notifyInventoryUpdated();

            // The set combines remote and offline keys, and duplicates collapse only as far as
            // ProductKey's equals and hashCode treat them alike.
            Set<ProductKey> productTransactions = new HashSet();
            productTransactions.addAll(((GmsBillingManager) manager.billingClient)
                    .buildProductList(manager.productCatalog, records));

            // transacciones offline; de stored purchase a product key
            Collection<PurchaseStorage.StoredPurchase> storedTransactions = localTransactionsMap.values();
            Objects.requireNonNull(storedTransactions, "Object can not be null");
            ArrayList<ProductKey> offlineTransactions = new ArrayList<>();
            for (PurchaseStorage.StoredPurchase tx : storedTransactions) {
                String sku = tx.sku;
                String token = tx.token;
                int quantity = tx.quantity;
                Product product = manager.productCatalog.findProduct(sku);
                ProductKey offlineTransaction;
                // For a NonConsumableProduct, its consumable flag picks CONSUMABLE or
                // NON_CONSUMABLE. A SKU missing from the catalog gives a null product, which fails
                // both instanceof tests and is logged and skipped.
                if (product instanceof NonConsumableProduct) {
                    ProductKey.ProductType type;
                    if (((NonConsumableProduct) product).consumable) {
                        type = ProductKey.ProductType.CONSUMABLE;
                    } else {
                        type = ProductKey.ProductType.NON_CONSUMABLE;
                    }
                    offlineTransaction = new ProductKey(sku, token, type, quantity);
                } else {
                    if (!(product instanceof Subscription)) {
                        Log.e("GmsBillingManager", "Found an invalid product. " + product);
                        continue;
                    }

                    offlineTransaction = new ProductKey(sku, token,
                            ProductKey.ProductType.SUBSCRIPTION, quantity);
                }
                offlineTransactions.add(offlineTransaction);
            }
            productTransactions.addAll(offlineTransactions);

            // Validation is requested with restored false, and it is requested before the
            // purchases are acknowledged.
            BillingManager.validatePurchases(manager, productTransactions, false);

            // Acknowledgement gets the raw accumulated purchases from every answer rather than the
            // converted records.
            GmsBillingManager.acknowledgePurchases(queryHandler.billingClient, accumulator);
        }
    }
}
