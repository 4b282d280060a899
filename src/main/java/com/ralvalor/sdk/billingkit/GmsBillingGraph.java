/*
 * Google Play implementation of the billing graph: it builds a Play billing client wrapper, a GMS
 * manager around it, a converter and a JSON purchase serializer once, and returns those same
 * instances from each accessor.
 */
package com.ralvalor.sdk.billingkit;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
class GmsBillingGraph implements BillingModule.InternalGraph {
    private final GmsBillingManager gmsBillingManager;
    private final DefaultTransactionConverter transactionValidatorConverter;
    private final JsonPurchaseSerializer verifiedTransactionParser;

    @Keep
    public GmsBillingGraph(Context context) {
        Objects.requireNonNull(context, "Object can not be null");
        // The Play objects receive the application context instead of whatever context the caller
        // passed in.
        Context applicationContext = context.getApplicationContext();
        PlayBillingManager playBillingManager = new PlayBillingManager(applicationContext);
        this.gmsBillingManager = new GmsBillingManager(playBillingManager);
        this.transactionValidatorConverter = new DefaultTransactionConverter();
        this.verifiedTransactionParser = new JsonPurchaseSerializer();
    }

    @Override
    @Keep
    public BillingCallbacks getStoreBillingManager() {
        return this.gmsBillingManager;
    }

    @Override
    @Keep
    public TransactionConverter getTransactionValidatorConverter() {
        return this.transactionValidatorConverter;
    }

    @Override
    @Keep
    public PurchaseSerializer getVerifiedTransactionParser() {
        return this.verifiedTransactionParser;
    }
}
