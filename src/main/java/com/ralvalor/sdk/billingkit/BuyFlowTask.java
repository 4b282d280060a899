package com.ralvalor.sdk.billingkit;

import android.text.TextUtils;

import billing.BillingFlowParams;
import billing.ProductDetails;
import billinginternal.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Runs with the product details fetched for one purchase. It either builds BillingFlowParams and
 * hands a PurchaseFlowTask to the client, or notifies listeners without purchasing.
 */
public final class BuyFlowTask implements Runnable {
    public final List details;
    public final GmsBillingManager.Listener context;
    public final String productId;

    public BuyFlowTask(List details, GmsBillingManager.Listener context, String productId) {
        this.details = details;
        this.context = context;
        this.productId = productId;
    }

    @Override
    public final void run() {
        List details = this.details;
        GmsBillingManager.Listener context = this.context;
        String productId = this.productId;
        GmsBillingManager.BillingFlowContext billingFlowContext;

        // Anything other than exactly one detail, or a single detail whose productId differs from
        // the requested one, falls through to notifyListeners with no purchase.
        if (details.size() != 1) {
            // context must be a BillingFlowContext, or this cast throws ClassCastException.
            billingFlowContext = (GmsBillingManager.BillingFlowContext) context;
        } else {
            ProductDetails productDetail = (ProductDetails) details.get(0);
            boolean isRequestedProduct = productId.equals(productDetail.productId);
            billingFlowContext = (GmsBillingManager.BillingFlowContext) context;
            if (isRequestedProduct) {
                String detailsProductId = productDetail.productId;
                String sku = billingFlowContext.product.sku;
                BillingFlowParams.ProductDetailsParams.ProductDetailsParamsBuilder isProductDetailsParams =
                        new BillingFlowParams.ProductDetailsParams.ProductDetailsParamsBuilder();
                isProductDetailsParams.productDetails = productDetail;
                // One-time products take their offer token from the one-time offer. Other products
                // resolve one from the sku through resolveProductId. Exactly one of the two
                // branches runs.
                if (productDetail.getOneTimeOfferDetails() != null) {
                    Objects.requireNonNull(productDetail.getOneTimeOfferDetails());
                    isProductDetailsParams.offerToken = productDetail.getOneTimeOfferDetails().offerToken;
                }
                if (productDetail.getOneTimeOfferDetails() == null) {
                    isProductDetailsParams.offerToken = GmsBillingManager.resolveProductId(sku, productDetail);
                }
                ArrayList productDetailsParamsList = new ArrayList();
                Objects.requireNonNull(isProductDetailsParams.productDetails,
                        "ProductDetails is required for constructing ProductDetailsParams.");
                // If resolveProductId returns null this throws NullPointerException, which ends
                // the task without notifying listeners.
                Objects.requireNonNull(isProductDetailsParams.offerToken,
                        "offerToken is required for constructing ProductDetailsParams.");
                productDetailsParamsList.add(
                        new BillingFlowParams.ProductDetailsParams(isProductDetailsParams));
                ArrayList productDetailsParamsList1 =
                        new ArrayList(productDetailsParamsList);
                // The list always holds the single entry built above, so these checks pass. Their
                // rules are: no empty list, no null entries, one product type for all
                // (play_pass_subs excepted), and one package name unless play_pass_subs is
                // involved.
                boolean isProductDetailsParams1 = !productDetailsParamsList1.isEmpty();
                if (!isProductDetailsParams1) {
                    throw new IllegalArgumentException(
                            "Details of the products must be provided.");
                }
                BillingFlowParams.ProductDetailsParams productDetailsParams1 =
                        (BillingFlowParams.ProductDetailsParams)
                                productDetailsParamsList1.get(0);
                for (int i = 0; i < productDetailsParamsList1.size(); ++i) {
                    BillingFlowParams.ProductDetailsParams productDetailsParams2 =
                            (BillingFlowParams.ProductDetailsParams)
                                    productDetailsParamsList1.get(i);
                    if (productDetailsParams2 == null) {
                        throw new IllegalArgumentException(
                                "ProductDetailsParams cannot be null.");
                    }
                    if (i != 0
                            && !productDetailsParams2
                                    .productDetails
                                    .productType
                                    .equals(productDetailsParams1.productDetails.productType)
                            && !productDetailsParams2
                                    .productDetails
                                    .productType
                                    .equals("play_pass_subs")) {
                        throw new IllegalArgumentException(
                                "All products should have same ProductType.");
                    }
                }
                String packageName = productDetailsParams1.productDetails.getPackageName();
                for (BillingFlowParams.ProductDetailsParams productDetailsParams2 :
                        (ArrayList<BillingFlowParams.ProductDetailsParams>) productDetailsParamsList1) {
                    if (!productDetailsParams1
                                    .productDetails
                                    .productType
                                    .equals("play_pass_subs")
                            && !productDetailsParams2
                                    .productDetails
                                    .productType
                                    .equals("play_pass_subs")) {
                        if (!packageName.equals(productDetailsParams2.productDetails.getPackageName())) {
                            throw new IllegalArgumentException(
                                    "All products must have the same package name.");
                        }
                    }
                }

                BillingFlowParams billingFlowParams = new BillingFlowParams();
                // True when the first product has a non-empty package name. PurchaseFlowTask
                // counts this as an extra param, which requires extraParamsSupported.
                billingFlowParams.hasPackageName =
                        isProductDetailsParams1
                                && !((BillingFlowParams.ProductDetailsParams)
                                                productDetailsParamsList1.get(0))
                                        .productDetails
                                        .getPackageName()
                                        .isEmpty();
                // No account or profile id, no old purchase token, proration mode 0 and no
                // personalized offer make this a plain new purchase.
                billingFlowParams.accountId = null;
                billingFlowParams.obfuscatedProfileId = null;
                boolean isSubscriptionUpdateParamsEmpty =
                        TextUtils.isEmpty(null) && TextUtils.isEmpty(null);
                boolean isOldSkuDefined = !TextUtils.isEmpty(null);
                if (!isSubscriptionUpdateParamsEmpty && isOldSkuDefined) {
                    throw new IllegalArgumentException(
                            "Please provide Old SKU purchase information(token/id) or original external"
                                    + " transaction id, not both.");
                }
                BillingFlowParams.SubscriptionUpdateParams
                        subscriptionUpdateParams =
                                new BillingFlowParams.SubscriptionUpdateParams();
                subscriptionUpdateParams.oldPurchaseToken = null;
                subscriptionUpdateParams.prorationMode = 0;
                billingFlowParams.subscriptionUpdateParams = subscriptionUpdateParams;
                billingFlowParams.skuDetailsList = new ArrayList();
                billingFlowParams.offerPersonalized = false;
                billingFlowParams.productDetailsParamsList = ImmutableList.copyOf(productDetailsParamsList1);

                PurchaseFlowTask purchaseFlowTask =
                        new PurchaseFlowTask(
                                billingFlowContext,
                                billingFlowParams,
                                productDetail,
                                sku,
                                detailsProductId);
                // The launch is handed to the client. The return skips notifyListeners here
                // because PurchaseFlowTask notifies listeners itself on any failure.
                billingFlowContext.manager.client.connect(purchaseFlowTask);
                return;
            }
        }
        GmsBillingManager.notifyListeners(billingFlowContext.manager);
    }
}
