package com.ralvalor.sdk.billingkit;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import ads.nq0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mapping.ProductIdMapper;

/**
 * Bridges the Play billing client to BillingCallbacks. Each request is packaged as a task and
 * handed to client.connect rather than run here.
 */
public final class GmsBillingManager implements BillingCallbacks {
    public final PlayBillingManager client;
    public final Handler mainHandler;
    public final ArrayList<BillingCallbacks.PurchasesCallback> listeners = new ArrayList<>();
    public final ArrayList<Runnable> pendingCallbacks = new ArrayList<>();

    public GmsBillingManager(PlayBillingManager client) {
        this.client = client;
        // Bound to the main looper, so the manager can be built on any thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void launchPurchaseFlow(Activity activity, Product product) {
        Listener listener = new Listener() {
        };

        // Any product that is not a Subscription is queried as the "inapp" Play type.
        boolean subscription = product instanceof Subscription;
        String playProductType = subscription ? "subs" : "inapp";

        String gmsId = ProductIdMapper.toGmsProductId(product.sku);
        ArrayList<h1.m_2.b_2> productList = new ArrayList<>();
        h1.m_2.b_2.a_2 productBuilder = new h1.m_2.b_2.a_2();
        productBuilder.a = gmsId;
        productBuilder.b = playProductType;
        productList.add(productBuilder.a());
        h1.m_2.a_2 paramsBuilder = new h1.m_2.a_2();
        paramsBuilder.b(productList);
        h1.m_2 queryProductDetailsParams = new h1.m_2(paramsBuilder);

        final PurchaseFlowTask task = new PurchaseFlowTask(
                this,
                listener,
                gmsId,
                queryProductDetailsParams
        );
        // The purchase flow itself happens inside the task once it is passed to connect.
        client.connect(task);
    }

    // Acknowledges every purchased (not pending, purchase state 4) purchase that is not acknowledged yet.
    public static void acknowledgePurchases(GmsBillingManager manager, List<Purchase> purchases) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // A purchase missing purchaseState counts as 1 and one missing acknowledged counts
                // as true, so a purchase lacking the flag is never acknowledged here.
                if (purchase.c.optInt("purchaseState", 1) != 4 && !purchase.c.optBoolean("acknowledged", true)) {
                    String purchaseToken = purchase.b();
                    // Throwing here stops the loop, so later purchases in the list are left
                    // unacknowledged while earlier ones have already been sent.
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    } else {
                        h1.a_2 params = new h1.a_2();
                        params.a = purchaseToken;
                        PurchaseResultListener listener = new PurchaseResultListener(manager, purchase);
                        PlayBillingManager client = manager.client;
                        client.ensureInitialized();
                        h1.c_2 billingClient = client.billingClient;
                        h1.f_2 result;
                        // Every branch that does not schedule a request ends in listener.a below,
                        // so the listener hears about each purchase that reaches this point.
                        if (!billingClient.q()) {
                            result = h1.a0_2.j;
                        } else if (TextUtils.isEmpty(params.a)) {
                            l4.i_2.g("BillingClient", "Please provide a valid purchase token.");
                            result = h1.a0_2.g;
                        } else if (!billingClient.z) {
                            result = h1.a0_2.b;
                        } else {
                            // A scheduled request reports its result to the listener itself
                            if (billingClient.w(new h1.n0_2(billingClient, params, listener), 30000L, new h1.o0_2(listener, 0), billingClient.r()) != null) {
                                continue;
                            }
                            result = billingClient.u();
                        }
                        listener.a(result);
                    }
                }
            }
        }
    }

    public final void queryProductDetails(List<String> subscriptionsSku, List<String> inAppSku, BillingCallbacks.ProductDetailsListener listener) {
        final ProductDetailsTask task = new ProductDetailsTask(
                this,
                subscriptionsSku,
                listener,
                inAppSku
        );
        client.connect(task);
    }

    /**
     * Only the first product id of each purchase is kept. A purchase with no product ids makes
     * get(0) throw, and a missing quantity defaults to 1.
     */
    public static List<OwnedPurchaseRecord> toPurchaseRecords(GmsBillingManager manager, List<Purchase> purchases) {
        ArrayList<OwnedPurchaseRecord> ownedPurchaseRecords = new ArrayList<>();
        for (Purchase purchase : purchases) {
            String sku = (String) purchase.a().get(0);
            ownedPurchaseRecords.add(new OwnedPurchaseRecord(sku, purchase.b(), purchase.c.optInt("quantity", 1)));
        }
        return ownedPurchaseRecords;
    }

    /**
     * A sku holding the "|" delimiter must split into exactly two entries, and entry 1 is returned
     * unchanged. Any other sku must belong to a subscription with at least one offer, otherwise
     * this throws.
     */
    public static String resolveProductId(String sku, h1.i_2 details) {
        x1.d_2.i(sku, "sku");
        String productId = null;

        String pi = "|";
        if (bc.k_2.q(sku, pi)) {
            List split = bc.k_2.F(sku, new String[] { pi });
            int size = split.size();
            boolean isValid = size == 2;
            if (!isValid) {
                String message = "Failed to createGmsProductId. size: " + size + ". sku: " + sku + ". DELIMITER_PRODUCT_ID_TO_OFFER_TOKEN: " + pi;
                throw new IllegalStateException(message.toString());
            }
            productId = (String) split.get(1);
        }

        if (productId != null) {
            return productId;
        } else {
            String productType = details.d;
            boolean isSubscription = "subs".equals(productType);
            if (isSubscription) {
                int maximumNumberOfPhases = 0;
                ArrayList<h1.i_2.d_2> subscriptionOfferDetails = details.g;
                if (subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
                    // Picks the offer with the most pricing phases, the first one on a tie
                    String offerToken = subscriptionOfferDetails.get(0).a;
                    for (h1.i_2.d_2 subscriptionOfferDetails_i : subscriptionOfferDetails) {
                        int numberOfPhases = subscriptionOfferDetails_i.b.a.size();
                        // Strictly greater, so with offers of 1, 3 and 3 phases the second offer
                        // wins. If every offer has 0 phases the first offer's token is kept.
                        if (numberOfPhases > maximumNumberOfPhases) {
                            offerToken = subscriptionOfferDetails_i.a;
                            maximumNumberOfPhases = numberOfPhases;
                        }
                    }
                    return offerToken;
                } else {
                    throw new IllegalStateException(nq0.c("No subscriptionOfferDetails for the sku: ", sku));
                }
            } else {
                throw new IllegalStateException("Only subscription should be handle by this method. sku: " + sku + " | productType: " + productType);
            }
        }
    }

    /**
     * Callbacks must not add to or remove from listeners during this loop, or the ArrayList
     * iterator throws ConcurrentModificationException.
     */
    public static void notifyListeners(GmsBillingManager manager) {
        for (BillingCallbacks.PurchasesCallback callback : manager.listeners) {
            callback.onFinished();
        }
    }

    /**
     * Builds one ProductKey per record. Skus missing from the catalog, or of another product kind,
     * are logged and dropped, so the result can be shorter than the input.
     */
    public final List<ProductKey> buildProductList(ProductCatalog catalog, Collection<OwnedPurchaseRecord> products) {
        ArrayList<ProductKey> result = new ArrayList<>();
        for (OwnedPurchaseRecord product : products) {
            String sku = product.sku;
            String token = product.token;
            int quantity = product.quantity;
            Product catalogEntry = catalog.findProduct(sku);
            ProductKey productKey;
            if (catalogEntry instanceof NonConsumableProduct) {
                // The consumable flag of the catalog entry decides between CONSUMABLE and
                // NON_CONSUMABLE.
                ProductKey.ProductType productType = ((NonConsumableProduct) catalogEntry).consumable ? ProductKey.ProductType.CONSUMABLE : ProductKey.ProductType.NON_CONSUMABLE;
                productKey = new ProductKey(sku, token, productType, quantity);
            } else if (catalogEntry instanceof Subscription) {
                productKey = new ProductKey(sku, token, ProductKey.ProductType.SUBSCRIPTION, quantity);
            } else {
                Log.e("GmsBillingManager", "Found an invalid product. sku: " + sku);
                continue;
            }

            result.add(productKey);
        }
        return result;
    }

    /**
     * On the main thread runOnMainThread runs synchronously inside run. From any other thread it
     * is posted and runs later, so callers cannot rely on either timing.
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

    public interface Listener {
    }
}
