/*
 * Launches a store purchase on the main thread for the first product in the given
 * BillingFlowParams, and turns a failed launch into a log entry plus a listener notification.
 * execute() first checks that the client is ready and supports every feature the params need. It
 * then builds a Bundle of purchase options and runs a buy-intent callable on the client's
 * executor, waiting at most 5 seconds. A returned BUY_INTENT is handed to ProxyBillingActivity;
 * failure results are passed to the client's reportResult. Any non-zero final response code is
 * logged, and GmsBillingManager.notifyListeners is called.
 */
package com.ralvalor.sdk.billingkit;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import billing.BillingClientImpl;
import billing.BillingFlowParams;
import billing.BillingResponses;
import billing.BillingResult;
import billing.BuyIntentCallable;
import billing.BuyIntentWithoutParamsCallable;
import billing.ProductDetails;
import billinginternal.BillingLog;
import billinginternal.ImmutableList;
import billinginternal.ImmutableListIterator;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * context supplies the activity and the manager. productDetails, sku and productId are read only
 * when building the error message after the launch has been attempted.
 */
public final class PurchaseFlowTask extends GmsBillingManager.MainThreadRunnable {
    public final GmsBillingManager.BillingFlowContext context;
    public final BillingFlowParams params;
    public final ProductDetails productDetails;
    public final String sku;
    public final String productId;

    public PurchaseFlowTask(GmsBillingManager.BillingFlowContext context, BillingFlowParams params, ProductDetails productDetails, String sku, String productId) {
        this.context = context;
        this.params = params;
        this.productDetails = productDetails;
        this.sku = sku;
        this.productId = productId;
    }

    @Override
    public final void execute() {
        GmsBillingManager.BillingFlowContext billingFlowContext = this.context;
        PlayBillingManager playBillingManager = billingFlowContext.manager.client;
        Activity activity = billingFlowContext.activity;
        BillingFlowParams billingFlowParams = this.params;
        // This check runs before billingClient is read, so an uninitialized manager is caught here
        // rather than inside the client.
        playBillingManager.checkInitialized();

        BillingClientImpl billingClientImpl = playBillingManager.billingClient;
        BillingResult billingResult;
        // "report" exits with a result that still has to be passed to the client,
        // "reported" exits with a result that has already been handled
        reported:
        {
            report:
            {
                // Leaving this block, either because the client is not ready or because the launch
                // threw an unexpected exception, falls through to NOT_CONNECTED, which is then
                // reported.
                disconnected:
                {
                    if (billingClientImpl.isReady()) {
                        Objects.requireNonNull(billingFlowParams);
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.addAll(billingFlowParams.skuDetailsList);
                        ImmutableList productDetailsParamsList = billingFlowParams.productDetailsParamsList;
                        Iterator skuDetailsIterator = skuDetailsList.iterator();
                        SkuDetails skuDetails = (SkuDetails) (skuDetailsIterator.hasNext() ? skuDetailsIterator.next() : null);
                        // Only the first ProductDetailsParams entry chooses the product id and
                        // type passed to the callable; later entries contribute only to the
                        // bundle's additional-sku lists.
                        ImmutableListIterator paramsIterator = (ImmutableListIterator) productDetailsParamsList.listIterator(0);
                        BillingFlowParams.ProductDetailsParams firstParams =
                                (BillingFlowParams.ProductDetailsParams) (paramsIterator.hasNext() ? paramsIterator.next() : null);
                        // purchases based on SkuDetails are not supported here
                        if (skuDetails != null) {
                            throw null;
                        }
                        // An empty productDetailsParamsList leaves firstParams null, so this line
                        // requires at least one entry.
                        ProductDetails firstProductDetails = firstParams.productDetails;
                        String firstProductId = firstProductDetails.productId;
                        String productType = firstProductDetails.productType;
                        // The feature checks run in a fixed order, and the first unsupported
                        // feature decides the result; each check breaks to report, so its result
                        // goes through reportResult.
                        if (productType.equals("subs") && !billingClientImpl.subscriptionsSupported) {
                            BillingLog.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                            billingResult = BillingResponses.SUBSCRIPTIONS_NOT_SUPPORTED;
                            break report;
                        }
                        // Setting any extra option (account id, profile id, a non-zero proration
                        // mode, the package-name flag or a personalized offer) requires
                        // extraParamsSupported. The same flag later decides which callable is
                        // built.
                        if ((billingFlowParams.accountId != null || billingFlowParams.obfuscatedProfileId != null
                                || billingFlowParams.subscriptionUpdateParams.prorationMode != 0
                                || billingFlowParams.hasPackageName || billingFlowParams.offerPersonalized)
                                && !billingClientImpl.extraParamsSupported) {
                            BillingLog.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                            billingResult = BillingResponses.EXTRA_PARAMS_NOT_SUPPORTED;
                            break report;
                        }
                        if (skuDetailsList.size() > 1 && !billingClientImpl.multiItemPurchasesSupported) {
                            BillingLog.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                            billingResult = BillingResponses.MULTI_ITEM_NOT_SUPPORTED;
                            break report;
                        }
                        if (!productDetailsParamsList.isEmpty() && !billingClientImpl.productDetailsSupported) {
                            BillingLog.logWarning("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            billingResult = BillingResponses.PRODUCT_DETAILS_NOT_SUPPORTED;
                            break report;
                        }
                        Callable callable;
                        // When extra params are supported, the options go into a Bundle for
                        // BuyIntentCallable. Otherwise BuyIntentWithoutParamsCallable gets only
                        // the first product id and type, and all bundle steps are skipped.
                        if (billingClientImpl.extraParamsSupported) {
                            boolean version9Supported = billingClientImpl.version9Supported;
                            boolean pendingPurchasesEnabled = billingClientImpl.pendingPurchasesEnabled;
                            boolean alternativeBillingEnabled = billingClientImpl.alternativeBillingEnabled;
                            String playBillingLibraryVersion = billingClientImpl.libraryVersion;
                            int logLevel = BillingLog.LEVEL;
                            Bundle bundle = new Bundle();
                            bundle.putString("playBillingLibraryVersion", playBillingLibraryVersion);
                            // A proration mode of 0 counts as unset: it is not added to the bundle
                            // and does not count as an extra param in the support check above.
                            int prorationMode = billingFlowParams.subscriptionUpdateParams.prorationMode;

                            if (prorationMode != 0) {
                                bundle.putInt("prorationMode", prorationMode);
                            }

                            // TextUtils.isEmpty treats null and "" alike, so an empty account id
                            // or profile id is left out of the bundle just as a null one is.
                            if (!TextUtils.isEmpty(billingFlowParams.accountId)) {
                                bundle.putString("accountId", billingFlowParams.accountId);
                            }

                            if (!TextUtils.isEmpty(billingFlowParams.obfuscatedProfileId)) {
                                bundle.putString("obfuscatedProfileId", billingFlowParams.obfuscatedProfileId);
                            }

                            if (billingFlowParams.offerPersonalized) {
                                bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                            }

                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                            }

                            if (!TextUtils.isEmpty(billingFlowParams.subscriptionUpdateParams.oldPurchaseToken)) {
                                bundle.putString("oldSkuPurchaseToken", billingFlowParams.subscriptionUpdateParams.oldPurchaseToken);
                            }

                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }

                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("originalExternalTransactionId", null);
                            }

                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }

                            // Pending purchases are flagged only when the client supports version
                            // 9 and has them enabled; both flags are read from billingClientImpl
                            // before the bundle is built.
                            if (version9Supported && pendingPurchasesEnabled) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }

                            if (alternativeBillingEnabled) {
                                bundle.putBoolean("enableAlternativeBilling", true);
                            }

                            if (!skuDetailsList.isEmpty()) {
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                Iterator tokenIterator = skuDetailsList.iterator();
                                if (tokenIterator.hasNext()) {
                                    Objects.requireNonNull((SkuDetails) tokenIterator.next());
                                    throw null;
                                }

                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }

                                if (skuDetailsList.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                    if (1 < skuDetailsList.size()) {
                                        Objects.requireNonNull((SkuDetails) skuDetailsList.get(1));
                                        throw null;
                                    }

                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            } else {
                                // For example, three params entries give three offer tokens in
                                // order, up to three details tokens with empty ones skipped, and
                                // two entries each in additionalSkus and additionalSkuTypes, for
                                // entries 1 and 2. Entry 0 is the product passed to the callable
                                // as firstProductId.
                                ArrayList<String> additionalSkus = new ArrayList<>(productDetailsParamsList.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsParamsList.size() - 1);
                                ArrayList<String> detailsTokens = new ArrayList<>();
                                ArrayList<String> offerTokens = new ArrayList<>();

                                for (int index = 0; index < productDetailsParamsList.size(); ++index) {
                                    BillingFlowParams.ProductDetailsParams detailsParams =
                                            (BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(index);
                                    ProductDetails details = detailsParams.productDetails;
                                    if (!details.detailsToken.isEmpty()) {
                                        detailsTokens.add(details.detailsToken);
                                    }

                                    // An offer token is added for every entry, null included, so
                                    // the token list stays index-aligned with
                                    // productDetailsParamsList.
                                    offerTokens.add(detailsParams.offerToken);
                                    if (index > 0) {
                                        additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(index)).productDetails.productId);
                                        additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(index)).productDetails.productType);
                                    }
                                }

                                // The offer-token list is put on every pass through this branch,
                                // so the offer-token support check below applies to every
                                // ProductDetails purchase built here.
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                if (!detailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                }

                                if (!additionalSkus.isEmpty()) {
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }

                            // A client without offerTokensSupported stops here with
                            // OFFER_TOKENS_NOT_SUPPORTED, after the whole bundle has been built.
                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClientImpl.offerTokensSupported) {
                                billingResult = BillingResponses.OFFER_TOKENS_NOT_SUPPORTED;
                                break report;
                            }

                            if (skuDetails != null) {
                                throw null;
                            }

                            boolean packageNameAdded;
                            // packageNameAdded records whether a package name went into the
                            // bundle; the request-type choice below depends on it.
                            if (!TextUtils.isEmpty(firstParams.productDetails.getPackageName())) {
                                bundle.putString("skuPackageName", firstParams.productDetails.getPackageName());
                                packageNameAdded = true;
                            } else {
                                packageNameAdded = false;
                            }

                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }

                            // The proxy package is read from the launching activity's intent
                            // extras. If the PackageManager lookup fails, the bundle records
                            // "package not found" and the purchase goes ahead.
                            Intent activityIntent = activity.getIntent();
                            if (activityIntent == null) {
                                BillingLog.logWarning("BillingClient", "Activity's intent is null.");
                            } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", proxyPackage);
                                try {
                                    bundle.putString("proxyPackageVersion",
                                            billingClientImpl.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }

                            // The request type is picked in priority order: a ProductDetails
                            // purchase first, then a package name with version-15 support, then
                            // version 9, falling back to 6. A client with productDetailsSupported
                            // and a non-empty params list therefore always gets 17, whatever its
                            // other flags.
                            int bundlePurchaseType;
                            if (billingClientImpl.productDetailsSupported && !productDetailsParamsList.isEmpty()) {
                                bundlePurchaseType = 17;
                            } else if (billingClientImpl.version15Supported && packageNameAdded) {
                                bundlePurchaseType = 15;
                            } else if (billingClientImpl.version9Supported) {
                                bundlePurchaseType = 9;
                            } else {
                                bundlePurchaseType = 6;
                            }

                            callable = new BuyIntentCallable(billingClientImpl, bundlePurchaseType, firstProductId, productType, billingFlowParams, bundle);
                        } else {
                            callable = new BuyIntentWithoutParamsCallable(billingClientImpl, firstProductId, productType, 0);
                        }

                        // The callable runs on the client's executor with a 5000 ms timeout, and
                        // the same 5000 ms bounds the wait here. A timeout or cancellation becomes
                        // TIMEOUT; any other exception falls through to NOT_CONNECTED.
                        Future future = billingClientImpl.submit(callable, 5000L, null, billingClientImpl.handler);
                        try {
                            Bundle resultBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = BillingLog.getResponseCode(resultBundle, "BillingClient");
                            String debugMessage = BillingLog.getDebugMessage(resultBundle, "BillingClient");
                            // A non-zero code from the response bundle is wrapped in a new
                            // BillingResult together with its debug message and reported here
                            // directly. The break skips the shared report step, so the result is
                            // reported once.
                            if (responseCode != 0) {
                                BillingLog.logWarning("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                billingResult = new BillingResult();
                                billingResult.responseCode = responseCode;
                                billingResult.debugMessage = debugMessage;
                                billingClientImpl.reportResult(billingResult);
                                break reported;
                            }

                            // On success, the PendingIntent stored under BUY_INTENT is forwarded
                            // to ProxyBillingActivity, started from the caller's activity, and the
                            // result becomes FLOW_LAUNCHED without a call to reportResult.
                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                            intent.putExtra("BUY_INTENT", (PendingIntent) resultBundle.getParcelable("BUY_INTENT"));
                            activity.startActivity(intent);
                        } catch (TimeoutException | CancellationException e) {
                            BillingLog.logWarningWithError("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                            billingResult = BillingResponses.TIMEOUT;
                            break report;
                        } catch (Exception e) {
                            BillingLog.logWarningWithError("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                            break disconnected;
                        }
                        billingResult = BillingResponses.FLOW_LAUNCHED;
                        break reported;
                    }
                }
                billingResult = BillingResponses.NOT_CONNECTED;
            }
            billingClientImpl.reportResult(billingResult);
        }

        // Every path through the labeled blocks assigns billingResult before this point; a
        // response code of 0 ends the task here with no log and no notification.
        int responseCode = billingResult.responseCode;
        if (responseCode == 0) {
            return;
        }
        String errorMessage;
        // Code 7 gets an ownership message. For a product without a one-time offer, the message
        // also carries the offer token resolved from sku by GmsBillingManager.resolveProductId.
        if (responseCode == 7) {
            if (this.productDetails.getOneTimeOfferDetails() == null) {
                String offerToken = GmsBillingManager.resolveProductId(this.sku, this.productDetails);
                errorMessage = new StringBuilder("User already owns this subscription productId : ")
                        .append(this.productId)
                        .append(" | offerToken: ")
                        .append(offerToken)
                        .toString();
            } else {
                errorMessage = new StringBuilder("User already owns this subscription productId : ")
                        .append(this.productId)
                        .toString();
            }
        } else {
            errorMessage = "An error occurred during purchase, error code : " + responseCode;
        }

        Log.e("GmsBillingManager", errorMessage);
        // Listeners are notified for every non-zero result, after the message has been logged.
        GmsBillingManager.notifyListeners(this.context.manager);
    }
}
