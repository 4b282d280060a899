/*
 * Carries the billing manager and the activity that ProductDetailsHandler uses to launch a
 * purchase once product details arrive.
 */
package com.ralvalor.sdk.billingkit;

import android.app.Activity;

public final class PurchaseRequest implements BillingManager.BillingManagerHooks {
    public final BillingManager billingApi;
    public final Activity activity;

    public PurchaseRequest(BillingManager billingApi, Activity activity) {
        this.billingApi = billingApi;
        this.activity = activity;
    }
}
