/*
 * Serializes a stored purchase to a compact JSON string with single-letter keys.
 */
package com.ralvalor.sdk.billingkit;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPurchaseSerializer implements PurchaseSerializer {
    /**
     * For SKU gold, token t1 and quantity 2, this gives an object with s gold, t t1 and q 2. A
     * JSONException is rethrown unchecked as IllegalStateException.
     */
    public final String serialize(PurchaseStorage.StoredPurchase purchase) {
        try {
            JSONObject json = new JSONObject();
            json.put("s", purchase.sku);
            json.put("t", purchase.token);
            json.put("q", purchase.quantity);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException("Error while converting to JSON.", e);
        }
    }
}
