package com.ralvalor.sdk.billingkit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.analytics.InAppProductProvider;
import app.analytics.PurchaseEventBridge;
import app.flow2.ResultListeners;
import app.flow2.SubscriptionInAppProduct;

import com.android.billingclient.api.BillingResult;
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

    /** The application's start again, as at the next launch: a new billing kit over the saved data. */
    BillingManager restart() {
        app.onCreate();
        shadowOf(getMainLooper()).idle();
        return billing();
    }

    boolean subscribed() {
        return Managers.userManager.isSubscribed.getValue();
    }

    @Test
    public void thePremiumGiftSubscribesTheUserAndIsKept() {
        AppServices.giftManager.grantPremiumFeatures();
        restart();
        assertTrue(subscribed());
    }

    @Test
    public void storePricesComeFromTheCatalogUntilStoreDetailsAreCached() {
        DetailsRepositoryImpl details = (DetailsRepositoryImpl) billing().detailsRepository;
        ProductInfo catalog = details.getSubscriptionDetails(MONTHLY);
        assertEquals("9.99 EUR", catalog.priceAndCurrency);
        assertEquals(7, catalog.freeTrial);
        assertEquals("4.99 EUR", details.getManagedProductDetails(new NonConsumableProduct().sku).priceAndCurrency);
        assertNull(new InAppProductProvider(app, billing()).getProduct(MONTHLY));

        details.saveSubscriptionDetails(Collections.singletonList(new StoreProductDetails(MONTHLY, "P3D", "P1M", 8_490_000L, "8,49 €", "EUR")));
        SubscriptionInAppProduct cached = (SubscriptionInAppProduct) new InAppProductProvider(app, restart()).getProduct(MONTHLY);
        assertEquals("8,49 €", cached.priceWithCurrencyToDisplay);
        assertEquals("EUR", cached.currencyCode);
        assertEquals(8.49f, cached.priceFloat, 0.001f);
        assertEquals(3, cached.numberDaysFreeTrial);
        assertEquals("month", cached.subscriptionPeriodToDisplay);
    }

    @Test
    public void aPurchaseWhileBillingIsUnavailableFailsAndLeavesTheUserUnpaid() {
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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PurchaseEventBridge(manager, null, null).performPurchase(activity, MONTHLY, false, listener);
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList("failure"), outcomes);

        ((GmsBillingManager) manager.billingClient).client.purchaseListener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null);
        shadowOf(getMainLooper()).idle();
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
        server.handle(VALIDATION, request -> new LocalServer.Response(200, "application/json",
                ("[{\"sku\":\"" + MONTHLY + "\",\"purchase_token\":\"token-2\",\"is_active\":true}]").getBytes(StandardCharsets.UTF_8)));
        try {
            ((GmsBillingManager) billing().billingClient).client.purchaseListener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                    Collections.singletonList(new Purchase("{\"productId\":\"" + MONTHLY + "\",\"purchaseToken\":\"token-2\"}", "")));
            for (int i = 0; i < 100 && !subscribed(); i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
        } finally {
            server.handle(VALIDATION, request -> new LocalServer.Response(200, "application/json", "{}".getBytes(StandardCharsets.UTF_8)));
        }
        assertTrue(subscribed());
        LocalServer.Request request = server.requests(VALIDATION).get(0);
        assertEquals("metronome", request.header("X-App-Id"));
        assertEquals("subscription", new JSONObject(request.text()).getJSONArray("in_apps").getJSONObject(0).getString("in_app_type"));
        BillingManager next = restart();
        assertEquals(1, ((VerifiedTransactionStore) next.purchaseStore).getVerifiedTransactions().size());
        assertTrue(next.findOwnedProduct("token-2") != null && subscribed());
    }
}
