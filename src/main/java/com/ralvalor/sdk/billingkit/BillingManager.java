/*
 * Keeps the in-app purchase state. It holds a map of owned products by SKU, sends purchase keys to
 * a managed or an unmanaged validator according to product kind, and passes results on to
 * inventory and purchase listeners. The map is seeded from locally verified transactions in the
 * constructor. queryOwnedProducts clears it, PurchaseRefreshTask rebuilds it, and
 * applyValidatedPurchases refills it when validators report back. Listener lists and counters are
 * plain fields with no synchronization, and the shown callbacks mostly reach them through
 * main-looper handlers.
 */
package com.ralvalor.sdk.billingkit;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import logging.Logger2;

public final class BillingManager implements BillingApi {
    public final BillingCallbacks billingClient;
    public final ProductCatalog productCatalog;
    public final ProductListener unmanagedValidator;
    public final ProductListener managedValidator;
    public final DetailsRepository detailsRepository;
    public final List<ProductKind> managedTypes;
    public final PurchaseStorage purchaseStore;
    public final boolean validateOnStart;

    /**
     * Maps each product SKU to its PurchasedProduct, so a SKU has at most one entry and a later
     * put replaces an earlier one.
     */
    public final HashMap ownedProducts;
    public final ArrayList<BillingApi.ProductDetailsCallback> inventoryListeners;
    public final ArrayList<PurchaseCallback> purchaseListeners;
    public final Handler handler;
    public final BillingEventHandler connectionListener;
    public final ErrorForwarder purchaseUpdateListener;
    /**
     * Counts product detail queries still outstanding. PendingQueryListener decrements it and
     * starts queryOwnedProducts when it reaches zero.
     */
    public int pendingQueries = 0;
    public boolean initialized = false;
    /**
     * Starts at 1. ValidationResultListener moves it to 3 after a validation result, and
     * setConnectionState notifies purchase listeners only when the value actually changes.
     */
    public int connectionState = 1;

    public BillingManager(BillingCallbacks billingClient0,
                          ProductCatalog productsDefinition,
                          ProductListener managedValidator0,
                          ProductListener unmanagedValidator0,
                          DetailsRepository detailsRepository0,
                          PurchaseStorage store,
                          List<ProductKind> managedTypes0,
                          boolean validateOnStartForDebug) {
        this.ownedProducts = new HashMap();
        this.inventoryListeners = new ArrayList<>();
        this.purchaseListeners = new ArrayList<>();
        // Bound to the main looper, so anything posted through it runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.connectionListener = new BillingEventHandler(this);
        this.purchaseUpdateListener = new ErrorForwarder(this);
        // Only the client and managedTypes are null-checked here. The catalog and store are used
        // straight away by the seeding loop below.
        this.billingClient = Objects.requireNonNull(billingClient0, "Object can not be null");
        this.productCatalog = productsDefinition;
        this.unmanagedValidator = unmanagedValidator0;
        this.managedValidator = managedValidator0;
        this.detailsRepository = detailsRepository0;
        this.managedTypes = Objects.requireNonNull(managedTypes0, "Object can not be null");
        this.purchaseStore = store;
        this.validateOnStart = validateOnStartForDebug;

        // purchaseStore must be a VerifiedTransactionStore or this cast throws ClassCastException.
        // Its verified transactions fill ownedProducts before any network query.
        List<PurchaseStorage.StoredPurchase> transactions =
                ((VerifiedTransactionStore) purchaseStore).getVerifiedTransactions();
        Iterator<PurchaseStorage.StoredPurchase> iterator = transactions.iterator();

        while (iterator.hasNext()) {
            PurchaseStorage.StoredPurchase transaction = iterator.next();
            Product product = this.productCatalog.findProduct(transaction.sku);
            // Transactions whose SKU is missing from the catalog are skipped. When two
            // transactions share a SKU, only the later one stays in the map.
            if (product != null) {
                PurchasedProduct ownedProduct = new PurchasedProduct(
                        product, transaction.token, transaction.quantity, true);
                this.ownedProducts.put(product.sku, ownedProduct);
            }
        }
    }

    /**
     * Splits purchase keys by kind. Kinds listed in managedTypes go to managedValidator and all
     * others to unmanagedValidator; each validator is called once with its list and the restored
     * flag. With an empty collection, only unmanagedValidator is called, with an empty list. For
     * example, with managedTypes [SUBSCRIPTION], a consumable key and a subscription key give the
     * unmanaged validator the consumable and the managed validator the subscription.
     */
    public static void validatePurchases(
            BillingManager manager, final Collection transactions, final boolean restored) {
        ArrayList validatorTransactions;

        if (transactions.isEmpty()) {
            validatorTransactions = new ArrayList();
            manager.unmanagedValidator.onProductsLoaded(validatorTransactions, restored);
        } else {

            validatorTransactions = new ArrayList();
            ArrayList privateValidatorTransactions = new ArrayList();
            Iterator iterator = transactions.iterator();

            // The outer loop runs exactly once: the inner loop drains the iterator, then both
            // validators are called and the break exits.
            while (true) {
                while (iterator.hasNext()) {
                    ProductKey transaction = (ProductKey) iterator.next();
                    ProductKind transactionType;
                    // Maps the key's own type enum onto ProductKind. A type with no case here
                    // aborts the whole call with IllegalArgumentException before any validator is
                    // called.
                    switch (transaction.productType) {
                        case CONSUMABLE:
                            transactionType = ProductKind.CONSUMABLE;
                            break;
                        case NON_CONSUMABLE:
                            transactionType = ProductKind.NON_CONSUMABLE;
                            break;
                        case SUBSCRIPTION:
                            transactionType = ProductKind.SUBSCRIPTION;
                            break;
                        default:
                            StringBuilder message = new StringBuilder();
                            throw new IllegalArgumentException(message
                                    .append("Unknown transaction type: ")
                                    .append(transaction.productType.name()).toString());
                    }

                    if (manager.managedTypes.contains(transactionType)) {
                        validatorTransactions.add(transaction);
                    } else {
                        privateValidatorTransactions.add(transaction);
                    }
                }
                manager.managedValidator.onProductsLoaded(validatorTransactions, restored);
                manager.unmanagedValidator.onProductsLoaded(privateValidatorTransactions, restored);
                break;
            }
        }
    }

    /**
     * Scans owned products linearly, comparing purchase tokens. It returns the first match in
     * HashMap iteration order, or null when nothing matches.
     */
    public final PurchasedProduct findOwnedProduct(String token) {
        Iterator iterator = ownedProducts.values().iterator();
        while (iterator.hasNext()) {
            PurchasedProduct ownedProduct = (PurchasedProduct) iterator.next();
            if (ownedProduct.purchaseToken.equals(token)) {
                return ownedProduct;
            }
        }
        return null;
    }

    /**
     * Turns validator results into owned products. Each info's SKU must be in the catalog, and its
     * name, period and subscription fields fill the PurchasedProduct's token, quantity and flag
     * positions, replacing any entry for that SKU. Unknown SKUs are logged and skipped. Inventory
     * listeners are notified once at the end, even when the list is empty or every SKU was
     * skipped.
     */
    public final void applyValidatedPurchases(List<ProductListener.ProductInfo> productInfos) {
        int count = productInfos.size();

        for (int index = 0; index < count; ++index) {
            ProductListener.ProductInfo productInfo = productInfos.get(index);

            Product product = this.productCatalog.findProduct(productInfo.sku);
            if (product == null) {
                Logger2.info("BillingManager", "Validated product is not in the list of available products. SKU found: " + productInfo.sku);
            } else {
                PurchasedProduct ownedProduct = new PurchasedProduct(product, productInfo.name, productInfo.period, productInfo.subscription);
                this.ownedProducts.put(product.sku, ownedProduct);
            }
        }

        this.notifyInventoryUpdated();
    }

    /**
     * Assigns the state and calls onComplete on every purchase listener, but only when the value
     * differs, so repeated calls with the same state notify nobody.
     */
    public final void setConnectionState(int state) {
        if (connectionState != state) {
            connectionState = state;
            int n = purchaseListeners.size();
            for (int i = 0; i < n; ++i) {
                PurchaseCallback cb = (PurchaseCallback) purchaseListeners.get(i);
                cb.onComplete();
            }
        }
    }

    /**
     * Clears the owned-product map before starting the purchase queries, so the map stays empty
     * until the merged result arrives. PurchaseRefreshTask rebuilds it through the
     * QueryResultsCallback created here.
     */
    public final void queryOwnedProducts() {
        ownedProducts.clear();
        BillingCallbacks.AcknowledgeListener resultsCallback = new QueryResultsCallback(this);
        // billingClient must be a GmsBillingManager for this cast to succeed.
        GmsBillingManager gmsBillingManager = (GmsBillingManager) billingClient;
        ArrayList results = new ArrayList();
        // Counts the query answers still pending before the results are merged.
        int[] pendingCounter = {2};
        // The counter lives in a one-element array so every callback built from it shares and
        // decrements the same value. PurchaseRefreshTask merges only when the counter hits zero,
        // so the starting 2 must match the number of answers that will arrive.
        ProductQueryCallback queryCallback =
                new ProductQueryCallback(gmsBillingManager, pendingCounter, results, resultsCallback);
        PurchasedProductsUpdater queryTask = new PurchasedProductsUpdater(gmsBillingManager, queryCallback);
        gmsBillingManager.client.connect(queryTask);
    }

    /**
     * Calls onSuccess with each info's SKU and name on every purchase listener, one info at a
     * time, so n infos and m listeners produce n times m calls.
     */
    public final void notifyPurchaseListeners(final List<ProductListener.ProductInfo> productInfos,
                                              final boolean restored) {
        int n = productInfos.size();
        for (int i = 0; i < n; ++i) {
            ProductListener.ProductInfo pi = productInfos.get(i);
            int n2 = purchaseListeners.size();
            for (int j = 0; j < n2; ++j) {
                PurchaseCallback pl = (PurchaseCallback) purchaseListeners.get(j);
                pl.onSuccess(pi.sku, pi.name);
            }
        }
    }

    /**
     * Passes the flag to each inventory listener's onProductsResult. A listener that adds or
     * removes inventory listeners during this loop makes the iterator throw
     * ConcurrentModificationException.
     */
    public final void notifyLoadingChanged(final boolean loading) {
        Iterator<BillingApi.ProductDetailsCallback> it = inventoryListeners.iterator();
        while (it.hasNext()) {
            BillingApi.ProductDetailsCallback listener = it.next();
            listener.onProductsResult(loading);
        }
    }

    /**
     * Copies the owned values into a new list first, so every listener gets the same snapshot and
     * later changes to the map do not show up in it.
     */
    public final void notifyInventoryUpdated() {
        ArrayList products = new ArrayList(this.ownedProducts.values());
        Iterator<BillingApi.ProductDetailsCallback> it = inventoryListeners.iterator();
        while (it.hasNext()) {
            BillingApi.ProductDetailsCallback listener = it.next();
            listener.onProducts(products);
        }
    }

    // Gives the merged purchase query results access to this manager.
    public static final class QueryResultsCallback implements BillingCallbacks.AcknowledgeListener {
        public final BillingManager manager;

        public QueryResultsCallback(BillingManager manager) {
            this.manager = manager;
        }
    }

    public interface BillingManagerHooks {
    }
}
