/*
 * Adapts a billing library to the flow's product-provider interface: it starts store queries for a
 * list of product ids and builds display products from details the billing manager already holds.
 * fetchProducts finishes at once for an empty list. Otherwise it passes the ids, fresh shared
 * counters and result lists, and a wrapped callback to a completion handler given to the billing
 * client. getProduct looks the id up in the manager's product catalog and then in its details
 * repository, and returns null whenever either lookup finds nothing. Both methods cast the
 * injected BillingApi to BillingManager, so any other implementation fails with
 * ClassCastException.
 */
package app.analytics;

import android.content.Context;

import com.ralvalor.metronome.R;
import com.ralvalor.sdk.billingkit.BillingApi;
import com.ralvalor.sdk.billingkit.BillingCallbacks;
import com.ralvalor.sdk.billingkit.BillingManager;
import com.ralvalor.sdk.billingkit.DetailsRepositoryImpl;
import com.ralvalor.sdk.billingkit.GmsBillingManager;
import com.ralvalor.sdk.billingkit.ManagedProductDetails;
import com.ralvalor.sdk.billingkit.NonConsumableProduct;
import com.ralvalor.sdk.billingkit.Product;
import com.ralvalor.sdk.billingkit.ProductInfo;
import com.ralvalor.sdk.billingkit.QueryCompletionHandler;
import com.ralvalor.sdk.billingkit.Subscription;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.flow2.InAppProduct;
import app.flow2.ProductProvider;
import app.flow2.SubscriptionInAppProduct;

public final class InAppProductProvider implements ProductProvider {
    /**
     * Application-scoped context, used only to resolve the subscription period labels in
     * getProduct.
     */
    public final Context appContext;

    /**
     * Typed as the interface but cast to BillingManager wherever it is used.
     */
    public final BillingApi billingKit;

    /**
     * Both arguments are required; a null one throws NullPointerException with the given message
     * before any field is set.
     */
    public InAppProductProvider(final Context context, final BillingApi billingKit) {
        Objects.requireNonNull(context, "Object can not be null");
        Objects.requireNonNull(billingKit, "Object can not be null");
        // Keeping the application context rather than the one passed in means the provider does
        // not hold on to a shorter-lived context such as an activity.
        this.appContext = context.getApplicationContext();
        this.billingKit = billingKit;
    }

    /**
     * Starts an asynchronous detail query; for a non-empty list the callback is not called from
     * this method, only through the completion handler.
     */
    @Override
    public final void fetchProducts(final List<String> list, final ProductsCallback productsCallback) {
        final BillingApi billingApi = this.billingKit;
        // Wraps the caller's callback so it can travel into the completion handler as a
        // BillingApi.ConfigMarker.
        final CallbackAdapter callbackAdapter = new CallbackAdapter(productsCallback);
        final BillingManager billingManager = (BillingManager) billingApi;
        Objects.requireNonNull(billingManager);
        // An empty list completes at once without a store query.
        if (list.isEmpty()) {
            new ArrayList<>();
            new ArrayList<>();
            productsCallback.onSuccess();
        }
        else {
            // A one-element array instead of an int, so the handler holds a reference to one
            // changeable count; the array and both lists are new on each call, so overlapping
            // fetches keep separate state.
            final int[] pendingCount = new int[1];
            final ArrayList results = new ArrayList<>();
            final ArrayList failures = new ArrayList<>();
            // The client is typed as BillingCallbacks and cast to GmsBillingManager below, so
            // another client type would throw ClassCastException. The id list is passed as both
            // list arguments of the query.
            final BillingCallbacks client = billingManager.billingClient;
            final QueryCompletionHandler completionHandler = new QueryCompletionHandler(billingManager, pendingCount, results, failures, list, callbackAdapter);
            ((GmsBillingManager) client).queryProductDetails(list, list, completionHandler);
        }
    }

    /**
     * Converts the first catalog product whose sku equals s into an InAppProduct from its cached
     * store details. The break after the first match means only that entry is examined, so null
     * comes back if it has an unsupported type, an unknown duration or no cached details, even
     * when a later entry shares the sku. A null s never matches and also gives null.
     */
    @Override
    public final InAppProduct getProduct(final String s) {
        for (final Product product : ((BillingManager) this.billingKit).productCatalog.products) {
            if (!product.sku.equals(s)) {
                continue;
            }
            if (product instanceof NonConsumableProduct) {
                final NonConsumableProduct nonConsumableProduct = (NonConsumableProduct) product;
                final BillingManager billingManager = (BillingManager) this.billingKit;
                final String sku = nonConsumableProduct.sku;
                final DetailsRepositoryImpl detailsRepository = (DetailsRepositoryImpl) billingManager.detailsRepository;
                Objects.requireNonNull(detailsRepository);
                // Fails fast on a null sku before it is used as a map key.
                Intrinsics.checkNotNull(sku, "managedProductSku");
                final ManagedProductDetails managedProductDetails;
                // Checking the key first gives null for a product whose details are not in the
                // repository, instead of calling the getter.
                if (!detailsRepository.managedProductDetailsBySku.containsKey(sku)) {
                    managedProductDetails = null;
                }
                else {
                    managedProductDetails = ((DetailsRepositoryImpl) billingManager.detailsRepository).getManagedProductDetails(sku);
                }
                if (managedProductDetails != null) {
                    // All four fields come from the store details, not from the catalog entry.
                    return new InAppProduct(managedProductDetails.sku, managedProductDetails.currencyCode, managedProductDetails.price, managedProductDetails.priceAndCurrency);
                }
            }
            else if (product instanceof Subscription) {
                final Subscription subscription = (Subscription) product;
                final String duration = subscription.duration;
                Objects.requireNonNull(duration);
                int n;
                // The duration string maps to an index and the index to a localized label; an
                // unrecognised string gives -1, leaves str null and gets the product logged and
                // skipped.
                switch (duration) {
                    case "quarterly":
                        n = 0;
                        break;
                    case "weekly":
                        n = 1;
                        break;
                    case "yearly":
                        n = 2;
                        break;
                    case "halfyearly":
                        n = 3;
                        break;
                    case "monthly":
                        n = 4;
                        break;
                    default:
                        n = -1;
                        break;
                }
                String str = null;
                switch (n) {
                    default: {
                        break;
                    }
                    case 4: {
                        str = this.appContext.getString(R.string.dynamic_screen_helper_subscription_length_monthly);
                        break;
                    }
                    case 3: {
                        str = this.appContext.getString(R.string.dynamic_screen_helper_subscription_length_half_yearly);
                        break;
                    }
                    case 2: {
                        str = this.appContext.getString(R.string.dynamic_screen_helper_subscription_length_yearly);
                        break;
                    }
                    case 1: {
                        str = this.appContext.getString(R.string.dynamic_screen_helper_subscription_length_weekly);
                        break;
                    }
                    case 0: {
                        str = this.appContext.getString(R.string.dynamic_screen_helper_subscription_length_quaterly);
                        break;
                    }
                }
                if (str == null) {
                    Logger2.d("InAppProvider", "No period to display could be extracted for subscription " + subscription);
                }
                else {
                    final BillingManager billingManager = (BillingManager) this.billingKit;
                    final String sku = subscription.sku;
                    final DetailsRepositoryImpl detailsRepository = (DetailsRepositoryImpl) billingManager.detailsRepository;
                    Objects.requireNonNull(detailsRepository);
                    Intrinsics.checkNotNull(sku, "subscriptionSku");
                    final ProductInfo subscriptionDetails;
                    // As for managed products, a sku without cached subscription details yields
                    // null.
                    if (!detailsRepository.subscriptionDetailsBySku.containsKey(sku)) {
                        subscriptionDetails = null;
                    }
                    else {
                        subscriptionDetails = ((DetailsRepositoryImpl) billingManager.detailsRepository).getSubscriptionDetails(sku);
                    }
                    if (subscriptionDetails != null) {
                        // The duration is decoded again to pick the numeric period passed to
                        // SubscriptionInAppProduct; the throwing default below would need a
                        // duration the first mapping did not know, and such a duration already
                        // left str null.
                        final String duration2 = subscription.duration;
                        Objects.requireNonNull(duration2);
                        int n2;
                        switch (duration2) {
                            case "quarterly":
                                n2 = 0;
                                break;
                            case "weekly":
                                n2 = 1;
                                break;
                            case "yearly":
                                n2 = 2;
                                break;
                            case "halfyearly":
                                n2 = 3;
                                break;
                            case "monthly":
                                n2 = 4;
                                break;
                            default:
                                n2 = -1;
                                break;
                        }
                        int n3;
                        // Period codes rise with length: weekly 1, monthly 2, quarterly 3,
                        // half-yearly 4, yearly 5. For example "halfyearly" gives n2 3 and then n3
                        // 4.
                        switch (n2) {
                            default: {
                                final StringBuilder message = new StringBuilder("Unexpected value: ");
                                message.append(subscription.duration);
                                throw new IllegalStateException(message.toString());
                            }
                            case 4: {
                                n3 = 2;
                                break;
                            }
                            case 3: {
                                n3 = 4;
                                break;
                            }
                            case 2: {
                                n3 = 5;
                                break;
                            }
                            case 1: {
                                n3 = 1;
                                break;
                            }
                            case 0: {
                                n3 = 3;
                                break;
                            }
                        }
                        // The period code and label come from the catalog duration, while sku,
                        // prices and freeTrial come from the store details.
                        return new SubscriptionInAppProduct(subscriptionDetails.sku, subscriptionDetails.currencyCode, subscriptionDetails.price, subscriptionDetails.priceAndCurrency, subscriptionDetails.freeTrial, n3, str);
                    }
                }
            }
            else {
                // Other product types are only logged; the break below still ends the search, and
                // null is returned.
                Logger2.d("InAppProvider", "Product not supported. Found " + product);
            }
            break;
        }
        return null;
    }

    /**
     * Carries the caller's ProductsCallback into the completion handler under the
     * BillingApi.ConfigMarker type; it holds no other state.
     */
    public static final class CallbackAdapter implements BillingApi.ConfigMarker
    {
        public final ProductsCallback callback;

        public CallbackAdapter(final ProductsCallback callback) {
            this.callback = callback;
        }
    }
}
