/*
 * Turns billing callbacks into analytics events. An error logs its message, a success logs a JSON
 * object holding only the product id under "sku", and completion logs nothing. The subscription
 * type passed to onSuccess is not recorded.
 */
package purchaselog;

import analytics.EventLogger;

import com.ralvalor.sdk.billingkit.BillingApi;

import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

/**
 * Logs the billing kit's purchase outcomes as events: each validated purchase with its sku, and
 * each billing error with its message.
 */
public final class LoggingPurchaseListener implements BillingApi.PurchaseCallback {
    public final EventLogger eventLogger;

    public LoggingPurchaseListener(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable throwable) {
        // String.valueOf turns a missing message into the text "null" instead of passing null on.
        eventLogger.logEvent("billing_error", String.valueOf(throwable.getMessage()));
    }

    @Override
    public final void onSuccess(String productId, String subscriptionType) {
        try {
            eventLogger.logEvent("purchase_validated", new JSONObject().put("sku", productId).toString());
        } catch (JSONException e) {
            Log.e("LoggingPurchaseListener", "Error while logging a purchase", e);
        }
    }
}
