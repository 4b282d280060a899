/*
 * Checks the billing kit created by MetronomeApp's start, reached through
 * app.appInitializer.billing. It covers prices from the bundled catalog versus cached store
 * details, how a subscription offer is chosen from Play Billing ProductDetails, and the purchase
 * paths up to server validation. Play Billing objects are mocked or fed straight into the kit's
 * listeners rather than arriving through a store connection, and the main looper is drained after
 * each step so posted work lands. restart() reruns the app start over saved data, so whatever
 * survives it is state the kit persisted; subscription is always read from the shared user
 * manager.
 */
package com.ralvalor.sdk.billingkit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.analytics.InAppProductProvider;
import app.analytics.PurchaseEventBridge;
import app.flow2.ResultListeners;
import app.flow2.SubscriptionInAppProduct;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.ralvalor.android.apps.metronome.app.MetronomeApp;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

import managers.Managers;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import services.AppServices;

/** The billing kit as MetronomeApp starts it. */
@RunWith(RobolectricTestRunner.class)
public class BillingStartTest {
    static final String MONTHLY = "gplay.com.mwm.metronome.subscription.monthly.07.09.99";
    static final String VALIDATION = "/validate/standalone/purchase";

    final MetronomeApp app = (MetronomeApp) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    BillingManager billing() {
        return (BillingManager) app.appInitializer.billing;
    }

    /** The app's start again, as at the next launch: a new billing kit over the saved data. */
    BillingManager restart() {
        // onCreate builds a new billing kit, so callers must use the manager returned here, not
        // one fetched earlier.
        app.onCreate();
        shadowOf(getMainLooper()).idle();
        return billing();
    }

    boolean subscribed() {
        return Managers.userManager.isSubscribed.getValue();
    }

    @Test
    public void thePremiumGiftSubscribesTheUserAndIsKept() {
        // Granting the gift and then restarting checks that the subscribed flag is rebuilt from
        // saved data rather than only set in memory.
        AppServices.giftManager.grantPremiumFeatures();
        restart();
        assertTrue(subscribed());
    }

    @Test
    public void storePricesComeFromTheCatalogUntilStoreDetailsAreCached() {
        DetailsRepositoryImpl details = (DetailsRepositoryImpl) billing().detailsRepository;
        // Before any store answer, the catalog supplies the values: 9.99 EUR and 7 trial days for
        // the monthly sku, and 4.99 EUR for the managed product. The provider gives null because
        // it needs store details.
        ProductInfo catalog = details.getSubscriptionDetails(MONTHLY);
        assertEquals("9.99 EUR", catalog.priceAndCurrency);
        assertEquals(7, catalog.freeTrial);
        assertEquals("4.99 EUR", details.getManagedProductDetails(new NonConsumableProduct().sku).priceAndCurrency);
        assertNull(new InAppProductProvider(app, billing()).getProduct(MONTHLY));

        // The StoreProductDetails are cached, then read through a restarted kit: 8,490,000 micros
        // becomes 8.49, P3D becomes three trial days and P1M becomes the month label, while the
        // display string stays 8,49 € as given.
        details.saveSubscriptionDetails(Collections.singletonList(new StoreProductDetails(MONTHLY, "P3D", "P1M", 8_490_000L, "8,49 €", "EUR")));
        SubscriptionInAppProduct cached = (SubscriptionInAppProduct) new InAppProductProvider(app, restart()).getProduct(MONTHLY);
        assertEquals("8,49 €", cached.priceWithCurrencyToDisplay);
        assertEquals("EUR", cached.currencyCode);
        assertEquals(8.49f, cached.priceFloat, 0.001f);
        assertEquals(3, cached.numberDaysFreeTrial);
        assertEquals("month", cached.subscriptionPeriodToDisplay);
    }

    static ProductDetails.PricingPhase phase(long micros, String period) {
        ProductDetails.PricingPhase phase = mock(ProductDetails.PricingPhase.class);
        when(phase.getPriceAmountMicros()).thenReturn(micros);
        // Formats micros as units followed by the euro sign, so 8_490_000 gives 8.49 €, the text
        // the offer test expects.
        when(phase.getFormattedPrice()).thenReturn(micros / 1_000_000f + " €");
        when(phase.getPriceCurrencyCode()).thenReturn("EUR");
        when(phase.getBillingPeriod()).thenReturn(period);
        return phase;
    }

    static ProductDetails.SubscriptionOfferDetails offer(String token, ProductDetails.PricingPhase... phases) {
        // Deep stubs let getPricingPhases().getPricingPhaseList() be stubbed in one chain without
        // mocking the intermediate object.
        ProductDetails.SubscriptionOfferDetails offer = mock(ProductDetails.SubscriptionOfferDetails.class, RETURNS_DEEP_STUBS);
        when(offer.getOfferToken()).thenReturn(token);
        when(offer.getPricingPhases().getPricingPhaseList()).thenReturn(Arrays.asList(phases));
        return offer;
    }

    /** ProductDetails has no public constructor: a mock answers its public getters. */
    static ProductDetails subscription(ProductDetails.SubscriptionOfferDetails... offers) {
        ProductDetails details = mock(ProductDetails.class);
        when(details.getProductId()).thenReturn(MONTHLY);
        when(details.getProductType()).thenReturn("subs");
        when(details.getSubscriptionOfferDetails()).thenReturn(Arrays.asList(offers));
        return details;
    }

    /** The library's answer to the kit's details query for the sku. */
    void answerDetailsQuery(String sku, ProductDetails details) {
        // The kit's response listener is built and called directly with a code 0 result and the
        // details, just as the library's answer to a query would reach it; the idle then applies
        // what it posts.
        new ProductDetailsResponseListener((GmsBillingManager) billing().billingClient, Collections.singletonList(sku), new PendingQueryListener(billing()), ProductType.SUBSCRIPTION)
                .onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(details));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void storePricesComeFromTheOfferTheSkuNamesElseFromTheFirstWithTheMostPricingPhases() {
        // The plain offer has one pricing phase and both trial offers have two. With no offer
        // named, the first offer with the most phases, trial-3-days, is used: its paid phase gives
        // 8.49 € and its P3D phase gives 3 trial days.
        ProductDetails monthly = subscription(offer("plain", phase(9_990_000L, "P1M")),
                offer("trial-3-days", phase(0L, "P3D"), phase(8_490_000L, "P1M")),
                offer("trial-1-week", phase(0L, "P1W"), phase(7_490_000L, "P1M")));
        answerDetailsQuery(MONTHLY, monthly);
        // A sku suffixed with |offer-token selects that offer, so trial-1-week gives 7 trial days.
        answerDetailsQuery(MONTHLY + "|trial-1-week", monthly);
        DetailsRepositoryImpl details = (DetailsRepositoryImpl) billing().detailsRepository;
        assertEquals("8.49 €", details.getSubscriptionDetails(MONTHLY).priceAndCurrency);
        assertEquals(3, details.getSubscriptionDetails(MONTHLY).freeTrial);
        assertEquals(7, details.getSubscriptionDetails(MONTHLY + "|trial-1-week").freeTrial);
        // A sku with more than one suffix, or a product with no offers, is rejected with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> answerDetailsQuery(MONTHLY + "|a|b", monthly));
        assertThrows(IllegalStateException.class, () -> answerDetailsQuery(MONTHLY, subscription()));
    }

    @Test
    public void aPurchaseWhileBillingIsUnavailableFailsAndLeavesTheUserUnpaid() {
        // Drains the start's posted work so the kit is in its post-start state before listeners
        // are added.
        shadowOf(getMainLooper()).idle();
        BillingManager manager = billing();
        List<Boolean> loadingResults = new ArrayList<>();
        manager.inventoryListeners.add(new BillingApi.ProductDetailsCallback() {
            @Override
            public void onProducts(List<PurchasedProduct> products) {
            }

            @Override
            public void onProductsResult(boolean success) {
                loadingResults.add(success);
            }
        });
        List<String> outcomes = new ArrayList<>();
        ResultListeners.Listener listener = new ResultListeners.Listener() {
            @Override
            public void onSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onFailure() {
                outcomes.add("failure");
            }
        };
        // With billing unavailable, the purchase reports only one outcome, a failure.
        new PurchaseEventBridge(manager, null, null).performPurchase(Robolectric.buildActivity(Activity.class).setup().get(), MONTHLY, false, listener);
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList("failure"), outcomes);

        ((GmsBillingManager) manager.billingClient).client.purchaseListener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null);
        shadowOf(getMainLooper()).idle();
        // A purchase update with code 1 and a null purchase list must not subscribe the user. By
        // then the inventory listener has recorded two failed loads.
        assertEquals(Arrays.asList(false, false), loadingResults);
        assertFalse(subscribed());
    }

    @Test
    public void aPurchaseTheValidationServerConfirmsIsVerifiedAndKeptForTheNextStart() throws Exception {
        shadowOf(getMainLooper()).idle();
        assertFalse(subscribed());
        assertEquals(2, billing().connectionState);
        assertFalse(billing().initialized);
        LocalServer server = LocalServer.start();
        // The validation endpoint answers that token-2 of the monthly sku is active, and the
        // purchase below carries the same sku and token so the two match.
        server.handle(VALIDATION, request -> new LocalServer.Response(200, "application/json",
                ("[{\"sku\":\"" + MONTHLY + "\",\"purchase_token\":\"token-2\",\"is_active\":true}]").getBytes(StandardCharsets.UTF_8)));
        try {
            ((GmsBillingManager) billing().billingClient).client.purchaseListener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                    Collections.singletonList(new Purchase("{\"productId\":\"" + MONTHLY + "\",\"purchaseToken\":\"token-2\"}", "")));
            // Validation completes off the main thread, so the loop sleeps and drains the looper
            // up to 100 times, about 5 seconds, until the user becomes subscribed.
            for (int i = 0; i < 100 && !subscribed(); i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
        } finally {
            // The handler is reset in finally, so later validation requests on this server get an
            // empty object even if the wait fails.
            server.handle(VALIDATION, request -> new LocalServer.Response(200, "application/json", "{}".getBytes(StandardCharsets.UTF_8)));
        }
        assertTrue(subscribed());
        LocalServer.Request request = server.requests(VALIDATION).get(0);
        // The request must name the app in X-App-Id and send the purchase as a subscription entry
        // in in_apps.
        assertEquals("metronome", request.header("X-App-Id"));
        assertEquals("subscription", new JSONObject(request.text()).getJSONArray("in_apps").getJSONObject(0).getString("in_app_type"));
        // After a restart, the owned product is found by its token and the user is still
        // subscribed, which shows the verified purchase was stored.
        assertTrue(restart().findOwnedProduct("token-2") != null && subscribed());
    }
}
