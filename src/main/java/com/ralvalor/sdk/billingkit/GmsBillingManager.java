/*
 * Bridges the SDK's Product model to Google Play Billing. Purchase launches and detail queries
 * build their requests up front and hand a task to PlayBillingManager.connect, which decides when
 * the work runs. Acknowledgement goes through the client's billingClient after checkInitialized.
 * Static helpers convert Play Purchase objects into StoredPurchase records, resolve which offer
 * token to buy, and notify the registered PurchasesCallback list, while buildProductList
 * classifies stored purchases against the catalog.
 */
package com.ralvalor.sdk.billingkit;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import mapping.ProductIdMapper;

public final class GmsBillingManager implements BillingCallbacks {
    public final PlayBillingManager client;
    public final Handler mainHandler;
    /**
     * Callbacks notified by notifyListeners, in insertion order.
     */
    public final ArrayList<BillingCallbacks.PurchasesCallback> listeners = new ArrayList<>();
    public final ArrayList<BillingCallbacks.ErrorCallback> pendingCallbacks = new ArrayList<>();

    public GmsBillingManager(PlayBillingManager client) {
        this.client = client;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void launchPurchaseFlow(Activity activity, Product product) {
        // Captures the caller's activity and product so the task passed to connect carries them
        // along with the query.
        Listener listener = new BillingFlowContext(this, activity, product);

        // Subscriptions are queried with Play's "subs" type, and every other product with "inapp".
        boolean subscription = product instanceof Subscription;
        String playProductType = subscription ? "subs" : "inapp";

        // The SDK sku is translated by ProductIdMapper before the query, and the same translated
        // id goes into the task alongside the params.
        String gmsId = ProductIdMapper.toGmsProductId(product.sku);
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
        productBuilder.setProductId(gmsId);
        productBuilder.setProductType(playProductType);
        productList.add(productBuilder.build());
        QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
        paramsBuilder.setProductList(productList);
        QueryProductDetailsParams queryProductDetailsParams = paramsBuilder.build();

        final ProductDetailsTask2 task = new ProductDetailsTask2(
                this,
                listener,
                gmsId,
                queryProductDetailsParams
        );
        // Nothing is queried here; connect receives the task, and what runs and when is up to the
        // client.
        client.connect(task);
    }

    // Acknowledges every purchased (not pending) purchase that is not acknowledged yet.
    public static void acknowledgePurchases(GmsBillingManager manager, List<Purchase> purchases) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending purchases and already acknowledged ones are left alone, so passing the
                // same list again does not repeat acknowledgements that have already completed.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING && !purchase.isAcknowledged()) {
                    String purchaseToken = purchase.getPurchaseToken();
                    if (purchaseToken == null) {
                        // A null token aborts the whole loop, so purchases later in the list are
                        // not acknowledged either.
                        throw new IllegalArgumentException("Purchase token must be set");
                    } else {
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                        PurchaseResultListener listener = new PurchaseResultListener(manager, purchase);
                        PlayBillingManager client = manager.client;
                        // Called before billingClient is read, since that field is used directly
                        // on the next line.
                        client.checkInitialized();
                        // The client reports the result, or its failure, to the listener.
                        client.billingClient.acknowledgePurchase(params, listener);
                    }
                }
            }
        }
    }

    /**
     * Both sku lists and the listener go into a task for client.connect; no query happens inside
     * this method.
     */
    public final void queryProductDetails(List<String> subscriptionsSku, List<String> inAppSku, BillingCallbacks.ProductDetailsListener listener) {
        final ProductDetailsTask3 task = new ProductDetailsTask3(
                this,
                subscriptionsSku,
                listener,
                inAppSku
        );
        client.connect(task);
    }

    public static List<PurchaseStorage.StoredPurchase> toPurchaseRecords(GmsBillingManager manager, List<Purchase> purchases) {
        ArrayList<PurchaseStorage.StoredPurchase> ownedPurchaseRecords = new ArrayList<>();
        for (Purchase purchase : purchases) {
            // Only the first sku of each purchase is kept, so a purchase covering several products
            // yields one record, and an empty sku list throws IndexOutOfBoundsException.
            String sku = purchase.getSkus().get(0);
            ownedPurchaseRecords.add(new PurchaseStorage.StoredPurchase(sku, purchase.getPurchaseToken(), purchase.getQuantity()));
        }
        // Records come out in the same order as the input purchases.
        return ownedPurchaseRecords;
    }

    public static String resolveProductId(String sku, ProductDetails details) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        String productId = null;

        String pi = "|";
        // An sku containing the pipe must split into exactly two parts: "base|token" returns
        // "token", while "a|b|c" splits into 3 parts and throws IllegalStateException.
        if (StringsKt.contains(sku, pi, false)) {
            List split = StringsKt.split(sku, new String[] { pi }, false, 0);
            int size = split.size();
            boolean isValid = size == 2;
            if (!isValid) {
                String message = "Failed to createGmsProductId. size: " + size + ". sku: " + sku + ". DELIMITER_PRODUCT_ID_TO_OFFER_TOKEN: " + pi;
                throw new IllegalStateException(message.toString());
            }
            productId = (String) split.get(1);
        }

        // Without a pipe, the offer token comes from details, which must then be a subscription;
        // in-app details throw here rather than returning null.
        if (productId != null) {
            return productId;
        } else {
            String productType = details.getProductType();
            boolean isSubscription = "subs".equals(productType);
            if (isSubscription) {
                // Example: offers with 1, 3 and 3 phases give the second offer's token, and if
                // every offer has 0 phases the first token is kept.
                int maximumNumberOfPhases = 0;
                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = details.getSubscriptionOfferDetails();
                if (subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
                    // Picks the offer with the most pricing phases, the first one on a tie
                    String offerToken = subscriptionOfferDetails.get(0).getOfferToken();
                    for (ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails_i : subscriptionOfferDetails) {
                        int numberOfPhases = subscriptionOfferDetails_i.getPricingPhases().getPricingPhaseList().size();
                        if (numberOfPhases > maximumNumberOfPhases) {
                            offerToken = subscriptionOfferDetails_i.getOfferToken();
                            maximumNumberOfPhases = numberOfPhases;
                        }
                    }
                    return offerToken;
                } else {
                    throw new IllegalStateException("No subscriptionOfferDetails for the sku: " + sku);
                }
            } else {
                throw new IllegalStateException("Only subscription should be handle by this method. sku: " + sku + " | productType: " + productType);
            }
        }
    }

    public static void notifyListeners(GmsBillingManager manager) {
        // Calls onFinished on each registered callback synchronously, on the calling thread.
        for (BillingCallbacks.PurchasesCallback callback : manager.listeners) {
            callback.onFinished();
        }
    }

    public final List<ProductKey> buildProductList(ProductCatalog catalog, Collection<PurchaseStorage.StoredPurchase> products) {
        ArrayList<ProductKey> result = new ArrayList<>();
        for (PurchaseStorage.StoredPurchase product : products) {
            String sku = product.sku;
            String token = product.token;
            int quantity = product.quantity;
            // If findProduct returns null, neither instanceof check matches, so the purchase falls
            // through to the logged skip below.
            Product catalogEntry = catalog.findProduct(sku);
            ProductKey productKey;
            if (catalogEntry instanceof NonConsumableProduct) {
                // NonConsumableProduct covers both kinds, and its consumable flag decides between
                // CONSUMABLE and NON_CONSUMABLE.
                ProductKey.ProductType productType = ((NonConsumableProduct) catalogEntry).consumable ? ProductKey.ProductType.CONSUMABLE : ProductKey.ProductType.NON_CONSUMABLE;
                productKey = new ProductKey(sku, token, productType, quantity);
            } else if (catalogEntry instanceof Subscription) {
                productKey = new ProductKey(sku, token, ProductKey.ProductType.SUBSCRIPTION, quantity);
            } else {
                // Unmatched entries are logged and skipped, so the result can be shorter than the
                // input, though it keeps the input order.
                Log.e("GmsBillingManager", "Found an invalid product. sku: " + sku);
                continue;
            }

            result.add(productKey);
        }
        return result;
    }

    /**
     * Base for work that must run on the main thread. When run is called there, runOnMainThread
     * executes inline. Otherwise it is posted to a main-looper Handler, so run returns before the
     * work happens.
     */
    public abstract static class MainThreadRunnable implements Runnable {
        public final Handler handler = new Handler(Looper.getMainLooper());

        public abstract void runOnMainThread();

        @Override
        public final void run() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runOnMainThread();
                return;
            }
            handler.post(this::runOnMainThread);
        }
    }

    /**
     * Empty marker type; launchPurchaseFlow passes a BillingFlowContext through it.
     */
    public interface Listener {
    }

    // The purchase being launched: BuyFlowTask reads the manager, the activity and the product.
    public static final class BillingFlowContext implements Listener {
        public final GmsBillingManager manager;
        public final Activity activity;
        public final Product product;

        public BillingFlowContext(GmsBillingManager manager, Activity activity, Product product) {
            this.manager = manager;
            this.activity = activity;
            this.product = product;
        }
    }
}
