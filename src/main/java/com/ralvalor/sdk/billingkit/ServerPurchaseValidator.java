/*
 * Validates purchase keys against a remote HTTP endpoint and reports the outcome to registered
 * ProductInfoCallbacks. onProductsLoaded builds a JSON body, sends it as an asynchronous POST with
 * app identification headers, and leaves the answer to a ValidationCallback. That callback updates
 * the verified store and posts results back to the main handler. When there is nothing to send, or
 * the body cannot be built, listeners get the locally stored verified purchases instead. Callbacks
 * register once each through onStarted.
 */
package com.ralvalor.sdk.billingkit;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;
import config.BaseConfig;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class ServerPurchaseValidator implements ProductListener {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    public final BillingConfig config;
    public final OkHttpClient httpClient;
    public final PurchaseStorage purchaseStore;
    public final TransactionConverter policy;
    public final Handler mainHandler;
    public final ArrayList listeners;
    public final String validationUrl;

    public ServerPurchaseValidator(BillingConfig config0, OkHttpClient client,
                                   PurchaseStorage storage, TransactionConverter converter) {
        config = Objects.requireNonNull(config0, "Object can not be null");
        httpClient = Objects.requireNonNull(client, "Object can not be null");
        purchaseStore = storage;
        policy = Objects.requireNonNull(converter, "Object can not be null");
        mainHandler = new Handler(Looper.getMainLooper());
        listeners = new ArrayList();
        // A storeType of 2 selects the first endpoint pair and any other value selects the second.
        // Within a pair, verificationEnabled picks the production endpoint over the dev one. The
        // choice is fixed for the object's lifetime.
        validationUrl = (config.storeType == 2)
                ? (config.verificationEnabled
                ? "https://hms-dot-purchase-api.example/validate/standalone/purchase"
                : "https://dev-dot-hms-dot-purchase-api.example/validate/standalone/purchase")
                : (config.verificationEnabled
                ? "https://play-store-dot-purchase-api.example/validate/standalone/purchase"
                : "https://dev-dot-play-store-dot-purchase-api.example/validate/standalone/purchase");
    }

    @Override
    public final void onProductsLoaded(final Collection<ProductKey> transactions,
                                       final boolean restored) {
        // An empty input sends no request, and the stored purchases are delivered asynchronously
        // through the main handler.
        if (transactions.isEmpty()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(getStoredPurchases(), restored);
                }
            });
        } else {
            String requestBody;
            try {
                requestBody = buildRequestBody(transactions);
            }catch (JSONException e) {
                Logger2.warn("TransactionValidator",
                             "Fail to generate data for purchase verification request.");
                notifyListeners(getStoredPurchases(), restored);
                return;
            }
            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, requestBody);
            Request.Builder builder = new Request.Builder();
            builder.url(BaseConfig.url(validationUrl));
            builder.method("POST", body);
            // Headers are collected in a HashMap, so they are added to the request in its
            // iteration order, not in the order of these puts.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-App-Id", config.appId);
            headers.put("X-App-Key", config.appName);
            headers.put("X-App-Version", config.packageName);
            headers.put("X-Device-Type", "android");
            headers.put("X-Sdk-Version", config.sdkVersion);
            // Uses the same flag that chose the endpoint, so the prod value goes only with the
            // production URL.
            headers.put("X-Env", config.verificationEnabled ? "prod" : "dev");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            OkHttpClient httpClient1 = this.httpClient;
            Callback callback = new ValidationCallback(this, restored, transactions);
            Request request = builder.build();
            // enqueue returns at once, and OkHttp calls the ValidationCallback on its own worker
            // thread. That is why the callback posts its results back to mainHandler.
            httpClient1.newCall(request).enqueue(callback);
        }
    }

    /**
     * Builds the request JSON. Top-level fields come from config and the application's package
     * name, and each key becomes an in_apps entry with productId as sku and productName as
     * purchase_token. Subscriptions get in_app_type subscription, consumable and non-consumable
     * keys get product, and any other type omits the field. For one subscription key s1 with token
     * t1, in_apps is [{sku: s1, purchase_token: t1, in_app_type: subscription}].
     */
    public final String buildRequestBody(Collection<ProductKey> tra) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("installation_id", config.appVersion);
        body.put("bundle", config.application.getPackageName());
        body.put("app_key", config.appId);
        JSONArray jsonArray = new JSONArray();
        Iterator<ProductKey> iterator = tra.iterator();

        while (iterator.hasNext()) {
            ProductKey ownedProduct = iterator.next();
            JSONObject item = new JSONObject();
            item.put("sku", ownedProduct.productId);
            item.put("purchase_token", ownedProduct.productName);
            String buyType = null;
            switch (ownedProduct.productType) {
                case SUBSCRIPTION:
                    buyType = "subscription";
                    break;
                case NON_CONSUMABLE:
                case CONSUMABLE:
                    buyType = "product";
                    break;
            }
            if (buyType != null) {
                item.put("in_app_type", buyType);
            }

            jsonArray.put(item);
        }

        body.put("in_apps", jsonArray);
        return body.toString();
    }

    /**
     * Builds a fresh list from the verified store on every call, setting each entry's flag to true
     * and keeping its stored quantity. The store must be a VerifiedTransactionStore.
     */
    public final List<ProductInfo> getStoredPurchases() {
        List<PurchaseStorage.StoredPurchase> transactions =
                ((VerifiedTransactionStore) purchaseStore).getVerifiedTransactions();
        ArrayList purchases = new ArrayList();
        Iterator<PurchaseStorage.StoredPurchase> iterator = transactions.iterator();

        while (iterator.hasNext()) {
            PurchaseStorage.StoredPurchase transaction = iterator.next();
            purchases.add(new ProductInfo(transaction.sku, transaction.token, transaction.quantity, true));
        }

        return purchases;
    }

    @Override
    public final void onStarted(ProductInfoCallback callback) {
        // Registration is idempotent: contains compares with equals, so the same callback is kept
        // once and notified once.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    /**
     * Calls every registered callback in registration order on the current thread, so callers
     * choose the thread by posting or not.
     */
    public final void notifyListeners(final List<ProductInfo> productInfos,
                                      final boolean restored) {
        Iterator<ProductInfoCallback> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ProductInfoCallback listener = iterator.next();
            listener.onProductInfos(productInfos, restored);
        }
    }
}
