package com.ralvalor.sdk.billingkit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import app.analytics.InAppProductProvider;
import app.analytics.PurchaseEventBridge;
import app.flow2.ResultListeners;
import app.flow2.SubscriptionInAppProduct;
import app.gifts.GrantedGiftsStore;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import config.BaseConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

import managers.Managers;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import purchases.ProductQueryCallback;

import user.UserManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingStartTest {
    static final String MONTHLY = "gplay.com.mwm.metronome.subscription.monthly.07.09.99";

    final Application app = RuntimeEnvironment.getApplication();
    final List<Boolean> loadingResults = new ArrayList<>();

    // The billing part of the application's start, joined as MetronomeApp.onCreate joins it.
    BillingManager start() {
        List<Product> products = Arrays.asList(new Subscription(MONTHLY, "monthly", 7, 9.99f), new NonConsumableProduct());
        BillingModule module = new BillingModule(new BillingConfig(new BaseConfig(app, "installation"), products));
        BillingManager manager = (BillingManager) module.getBillingApi();
        manager.setConnectionState(2);
        manager.managedValidator.onStarted(new ValidationResultListener(manager));
        manager.unmanagedValidator.onStarted(new ValidationResultListener(manager));
        GmsBillingManager gms = (GmsBillingManager) manager.billingClient;
        PlayBillingManager play = gms.client;
        play.billingClient = BillingClient.newBuilder(play.context).enablePendingPurchases().setListener(play.purchaseListener).build();
        play.connectionListener = new PurchaseUpdateListener(gms);
        gms.listeners.add(manager.connectionListener);
        gms.pendingCallbacks.add(manager.purchaseUpdateListener);
        play.connect(new SubscriptionQueryTask(gms, new ProductQueryCallback(manager)));
        Managers.userManager = new UserManager(manager, new GrantedGiftsStore(app));
        manager.inventoryListeners.add(new BillingApi.ProductDetailsCallback() {
            @Override
            public void onProducts(List<PurchasedProduct> products) {
            }

            @Override
            public void onProductsResult(boolean success) {
                loadingResults.add(success);
            }
        });
        shadowOf(getMainLooper()).idle();
        return manager;
    }

    boolean subscribed() {
        return Managers.userManager.isSubscribed.getValue();
    }

    @Test
    public void aVerifiedPurchaseSavedBeforeTheStartMakesTheUserSubscribed() {
        BillingManager first = start();
        assertFalse(subscribed());
        assertEquals(2, first.connectionState);
        assertFalse(first.initialized);

        ((VerifiedTransactionStore) first.purchaseStore).saveVerifiedTransaction(new PurchaseStorage.StoredPurchase(MONTHLY, "token-1", 1));
        BillingManager next = start();
        assertTrue(subscribed());
        assertEquals("token-1", next.findOwnedProduct("token-1").purchaseToken);
    }

    @Test
    public void thePremiumGiftSubscribesTheUserAndIsKept() {
        start();
        new GrantedGiftsStore(app).grantPremiumFeatures();
        shadowOf(getMainLooper()).idle();
        start();
        assertTrue(subscribed());
    }

    @Test
    public void storePricesComeFromTheCatalogUntilStoreDetailsAreCached() {
        BillingManager manager = start();
        DetailsRepositoryImpl details = (DetailsRepositoryImpl) manager.detailsRepository;
        ProductInfo catalog = details.getSubscriptionDetails(MONTHLY);
        assertEquals("9.99 EUR", catalog.priceAndCurrency);
        assertEquals(7, catalog.freeTrial);
        assertEquals("4.99 EUR", details.getManagedProductDetails(new NonConsumableProduct().sku).priceAndCurrency);
        assertNull(new InAppProductProvider(app, manager).getProduct(MONTHLY));

        details.saveSubscriptionDetails(Collections.singletonList(new StoreProductDetails(MONTHLY, "P3D", "P1M", 8_490_000L, "8,49 €", "EUR")));
        SubscriptionInAppProduct cached = (SubscriptionInAppProduct) new InAppProductProvider(app, start()).getProduct(MONTHLY);
        assertEquals("8,49 €", cached.priceWithCurrencyToDisplay);
        assertEquals("EUR", cached.currencyCode);
        assertEquals(8.49f, cached.priceFloat, 0.001f);
        assertEquals(3, cached.numberDaysFreeTrial);
        assertEquals("month", cached.subscriptionPeriodToDisplay);
    }

    @Test
    public void aPurchaseWhileBillingIsUnavailableFailsAndLeavesTheUserUnpaid() {
        BillingManager manager = start();
        loadingResults.clear();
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

        GmsBillingManager gms = (GmsBillingManager) manager.billingClient;
        gms.client.purchaseListener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(false, false), loadingResults);
        assertFalse(subscribed());
    }

    @Test
    public void aPurchaseTheValidationServerConfirmsIsSavedAsVerified() throws Exception {
        LocalServer server = LocalServer.start();
        server.handle("/validate/standalone/purchase", request -> new LocalServer.Response(200, "application/json",
                ("[{\"sku\":\"" + MONTHLY + "\",\"purchase_token\":\"token-2\",\"is_active\":true}]").getBytes(StandardCharsets.UTF_8)));
        BillingManager manager = start();
        BillingManager.validatePurchases(manager, Collections.singleton(new ProductKey(MONTHLY, "token-2", ProductKey.ProductType.SUBSCRIPTION, 1)), false);
        for (int i = 0; i < 100 && !subscribed(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(subscribed());
        LocalServer.Request request = server.requests("/validate/standalone/purchase").get(0);
        assertEquals("metronome", request.header("X-App-Id"));
        assertEquals("subscription", new JSONObject(request.text()).getJSONArray("in_apps").getJSONObject(0).getString("in_app_type"));
        assertEquals(1, ((VerifiedTransactionStore) start().purchaseStore).getVerifiedTransactions().size());
        assertTrue(subscribed());
    }
}
