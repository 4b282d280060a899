/*
 * Handles the answer to a purchase validation request. A successful response is parsed into one
 * ProductInfo per returned purchase. Any failure falls back to the locally stored verified
 * purchases: a transport error, a non-success status, a missing body or malformed JSON. Before
 * delivery, each result updates the verified store, adding active purchases and removing inactive
 * ones, and delivery is then posted to the validator's main handler.
 */
package com.ralvalor.sdk.billingkit;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ValidationCallback implements Callback {
    public final ServerPurchaseValidator validator;
    public final boolean restored;
    public final Collection<ProductKey> collection;

    public ValidationCallback(ServerPurchaseValidator v, boolean r, Collection<ProductKey> c) {
        validator = v;
        restored = r;
        collection = c;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Logger2.warn("TransactionValidator",
                "Subscription verification request failed");
        validator.mainHandler.post(new NotifyCachedRunnable(this));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        List infos = null;
        String logMessage = null;
        if (!response.isSuccessful()) {
            logMessage = "Fail to verify purchases. Response not successful.";
        } else {
            ResponseBody body = response.body();
            if (body == null) {
                logMessage = "Fail to verify purchases. Empty body.";
            } else {
                try {
                    final String jsonStr = body.string();
                    final JSONArray jsonArray = new JSONArray(jsonStr);
                    final int count = jsonArray.length();
                    infos = new ArrayList();
                    // Each element must have sku, purchase_token and is_active. A missing or
                    // mistyped field throws JSONException, and the partial list is then replaced
                    // by the stored purchases.
                    for (int i = 0; i < count; ++i) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        final String productId = obj.getString("sku");
                        final String purchaseToken = obj.getString("purchase_token");
                        final boolean isActive = obj.getBoolean("is_active");
                        // Quantity is not in the response. It comes from the first request key
                        // with the same product id, or is 1 when none matches; a request key for
                        // gold with index 3 gives quantity 3.
                        int quantity = 1;
                        for (ProductKey ownedProduct : collection) {
                            if (ownedProduct.productId.equals(productId)) {
                                quantity = ownedProduct.index;
                                break;
                            }
                        }
                        infos.add(new ProductListener.ProductInfo(productId, purchaseToken, quantity, isActive));
                    }
                } catch (JSONException jsonException) {
                    logMessage = "fail to parse purchases status from response.";
                } catch (IOException exception) {
                    logMessage = "fail to parse purchases status from response.";
                }
            }
        }
        // Fallback entries from getStoredPurchases all carry the true flag, so they are written
        // back to the verified set below.
        if (logMessage != null) {
            Logger2.warn("TransactionValidator", logMessage);
            infos = validator.getStoredPurchases();
        }

        for (Iterator i = infos.iterator(); i.hasNext(); ) {
            ProductListener.ProductInfo info = (ProductListener.ProductInfo) i.next();
            PurchaseStorage.StoredPurchase purchase =
                    new PurchaseStorage.StoredPurchase(info.sku, info.name, info.period);
            // Active entries are added to the verified set, and inactive ones are removed from the
            // store.
            if (info.subscription) {
                // Verified purchases are stored encoded in the preferences set.
                VerifiedTransactionStore store = (VerifiedTransactionStore) validator.purchaseStore;
                // The set returned by getStringSet must not be modified, so it is copied before
                // adding. commit writes synchronously on this OkHttp thread.
                HashSet<String> verified = new HashSet<>(store.preferences.getStringSet(
                        "pref.key.verified_transactions_key", new HashSet<>()));
                VerifiedTransactionStore.TransactionEncoder encoder = store.encoder;
                String serialized = ((JsonPurchaseSerializer) store.serializer).serialize(purchase);
                String encodingKey = store.secret;
                verified.add(((AesTransactionEncoder) encoder).encrypt(serialized, encodingKey));
                SharedPreferences.Editor editor = store.preferences.edit();
                editor.putStringSet("pref.key.verified_transactions_key", verified);
                editor.commit();
            } else {
                ((VerifiedTransactionStore) validator.purchaseStore).removeVerifiedTransaction(purchase);
            }
        }

        // Store updates finish before listeners are notified on the main handler.
        validator.mainHandler.post(new NotifyValidatedRunnable(this, infos));
    }
}
