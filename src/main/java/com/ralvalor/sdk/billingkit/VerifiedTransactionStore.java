/*
 * Persists verified purchases in SharedPreferences as a string set under TRANSACTIONS_KEY. Each
 * entry is a purchase serialized to JSON, XORed with the bytes of secret and Base64-encoded.
 * getVerifiedTransactions reverses those steps, and removeVerifiedTransaction rebuilds the same
 * string to delete an entry. Removal therefore matches only when the serializer, encoder and
 * secret still yield exactly the stored string.
 */
package com.ralvalor.sdk.billingkit;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifiedTransactionStore implements PurchaseStorage {
    @SuppressWarnings("WeakerAccess") static final String TRANSACTIONS_KEY = "pref.key.verified_transactions_key";

    public final SharedPreferences  preferences;
    public final String             secret;
    public final TransactionEncoder encoder;
    public final PurchaseSerializer serializer;

    public final List<StoredPurchase> getVerifiedTransactions() {
        // Any entry that fails Base64 decoding or JSON parsing throws, so one bad entry makes the
        // whole read fail.
        Set<String> transactions = this.preferences.getStringSet(TRANSACTIONS_KEY, new HashSet<>());
        List<StoredPurchase> list = new ArrayList<>();
        for (String transaction : transactions) {
            byte[] encrypted;
            try {
                encrypted = Base64.decode(transaction, 0);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(e);
            }
            String json = new String(AesTransactionEncoder.xor(encrypted, this.secret.getBytes()));
            StoredPurchase purchase;
            try {
                JSONObject object = new JSONObject(json);
                String sku = object.getString("s");
                String token = object.getString("t");
                // Entries without a "q" field read as quantity 1.
                int quantity = 1;
                if (object.has("q")) {
                    quantity = object.getInt("q");
                }
                purchase = new StoredPurchase(sku, token, quantity);
            } catch (JSONException e) {
                throw new IllegalStateException("Error while converting from JSON", e);
            }
            list.add(purchase);
        }
        return list;
    }

    @SuppressLint("ApplySharedPref")
    public final void removeVerifiedTransaction(StoredPurchase transaction) {
        // Copied because the set returned by getStringSet must not be modified in place.
        Set<String> transactions = new HashSet<>(this.preferences.getStringSet(TRANSACTIONS_KEY, new HashSet<>()));
        // Both casts assume the concrete JsonPurchaseSerializer and AesTransactionEncoder; other
        // implementations throw ClassCastException.
        String serialized = ((JsonPurchaseSerializer) this.serializer).serialize(transaction);
        // If no stored string equals the re-encoded one, remove does nothing and the unchanged set
        // is written back.
        transactions.remove(((AesTransactionEncoder) this.encoder).encrypt(serialized, this.secret));
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putStringSet(TRANSACTIONS_KEY, transactions);
        // commit() writes synchronously, so the removal is on disk when the method returns.
        editor.commit();
    }

    public VerifiedTransactionStore(
        final SharedPreferences preferences,
        final String secret,
        final TransactionEncoder encoder,
        final PurchaseSerializer serializer
    ) {
        super();
        Objects.requireNonNull(preferences, "Object can not be null");
        Objects.requireNonNull(secret, "Object can not be null");
        Objects.requireNonNull(serializer, "Object can not be null");
        this.preferences = preferences;
        this.secret = secret;
        this.encoder = encoder;
        this.serializer = serializer;
    }

    public interface TransactionEncoder {

    }
}
