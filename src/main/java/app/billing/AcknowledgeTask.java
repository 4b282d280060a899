/*
 * Acknowledges a purchase through a bound billing service and reports the outcome to a listener.
 * call() takes the package name and library version from the client and the token from the params,
 * and sends them in one request. It then turns the reply Bundle into a BillingResult. Errors
 * during the request are caught, so the listener still gets a result.
 */
package app.billing;

import android.os.Bundle;

import billingutil.BillingHelper;
import billingutil.BillingService;
import com.ralvalor.sdk.billingkit.PurchaseResultListener;

import java.util.concurrent.Callable;

/**
 * The callback must be a PurchaseResultListener at runtime, because call() casts it before use.
 */
public final class AcknowledgeTask implements Callable {
    public final Client client;
    public final AcknowledgeParams params;
    public final AcknowledgeListener callback;

    public AcknowledgeTask(Client client, AcknowledgeParams acknowledgeParams, AcknowledgeListener acknowledgeListener) {
        this.client = client;
        this.params = acknowledgeParams;
        this.callback = acknowledgeListener;
    }

    @Override
    public final Object call() {
        Bundle response;
        BillingResult billingResult;
        try {
            BillingService service = this.client.service;
            String packageName = this.client.context.getPackageName();
            String token = this.params.purchaseToken;
            String sdkVersion = this.client.libraryVersion;
            int baseValue = BillingHelper.baseValue;
            Bundle bundle = new Bundle();
            bundle.putString("playBillingLibraryVersion", sdkVersion);
            response = service.acknowledgePurchase(packageName, token, bundle);
        } catch (Exception e) {
            BillingHelper.logWarning("BillingClient", "Error acknowledge purchase!", e);
            billingResult = BillingResults.ERROR_RESULT;
            ((PurchaseResultListener) this.callback).purchase(billingResult);
            return null;
        }
        // Code and message are read from the reply Bundle, with "BillingClient" as the log tag.
        int responseCode = BillingHelper.getResponseCode(response, "BillingClient");
        String message = BillingHelper.getDebugMessage(response, "BillingClient");
        billingResult = new BillingResult();
        billingResult.responseCode = responseCode;
        billingResult.debugMessage = message;
        ((PurchaseResultListener) this.callback).purchase(billingResult);
        return null;
    }
}
