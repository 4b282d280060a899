/*
 * Picks the store back end and wires the billing objects together. The constructor loads exactly
 * one graph: the GMS one is linked directly, and the HMS one is looked up by class name.
 * getBillingApi builds the BillingManager once under the module lock and caches it.
 * createBillingApi assembles the catalog, the encrypted verified-purchase store, the local and
 * server validators and the details repository, using the graph's store manager, converter and
 * serializer.
 */
package com.ralvalor.sdk.billingkit;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.Keep;

import okhttp3.OkHttpClient;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public final class BillingModule {
    public final BillingConfig config;
    /**
     * One HTTP client per module, handed to the server validator.
     */
    public final OkHttpClient lock;
    public BillingManager cachedBillingApi;
    public final InternalGraph graph;

    public BillingModule(BillingConfig config) {
        OkHttpClient lock = new OkHttpClient();
        this.config = config;
        this.lock = lock;
        Application application = config.application;
        // The GMS graph class is referenced as a class literal, so it is never null. The HMS class
        // is probed reflectively and stays null when it is not on the classpath.
        Class<GmsBillingGraph> gmsGraphClass = GmsBillingGraph.class;
        Class<?> hmsGraphClass = null;
        try {
            hmsGraphClass = Class.forName("com.ralvalor.sdk.billingkit.HmsBillingGraph");
        } catch (ClassNotFoundException e) {
        }
        boolean hasGmsGraphClass = gmsGraphClass != null;
        boolean hasHmsGraphClass = hmsGraphClass != null;
        // Because the GMS class literal is never null, this throws exactly when the HMS graph
        // class is also present.
        if (hasGmsGraphClass && hasHmsGraphClass) {
            throw new IllegalStateException("Your application cannot depends on both GMS and HMS implementation of billing-kit");
        }
        if (hasGmsGraphClass) {
            this.graph = createGraph(gmsGraphClass, application);
        } else if (hasHmsGraphClass) {
            this.graph = createGraph(hmsGraphClass, application);
        } else {
            throw new IllegalStateException("Your application should depends on GMS or HMS implementation of billing-kit");
        }
    }

    /**
     * Builds a fresh object graph on every call. getBillingApi is what caches the result.
     */
    public final BillingApi createBillingApi() {
        BillingConfig config = this.config;
        Context context = config.application;
        ProductCatalog catalog = new ProductCatalog(config.products);
        PurchaseSerializer verifiedTransactionParser = this.graph.getVerifiedTransactionParser();
        Objects.requireNonNull(context, "Object can not be null");
        // Store type 2 keeps its verified purchases in a separate preferences file
        SharedPreferences verifiedPreferences = context.getSharedPreferences(this.config.storeType == 2
                ? "billingkit_verified_purchased_product_hms" : "billingkit_verified_purchased_product", 0);
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The manufacturer is dropped when the model already starts with it: maker "Maker" and
        // model "Maker M1" give "MAKER M1", while model "M1" gives "MAKER - M1".
        String deviceName = model.startsWith(manufacturer) ? model.toUpperCase() : (manufacturer + " - " + model).toUpperCase();
        VerifiedTransactionStore purchaseManager = new VerifiedTransactionStore(verifiedPreferences, deviceName, new AesTransactionEncoder(), verifiedTransactionParser);
        UnvalidatedPurchaseValidator localValidator = new UnvalidatedPurchaseValidator();
        ServerPurchaseValidator serverValidator = new ServerPurchaseValidator(this.config, this.lock, purchaseManager, this.graph.getTransactionValidatorConverter());
        SharedPreferences productDetailsPreferences = context.getSharedPreferences("billingkit_product_details", 0);
        DetailsRepositoryImpl detailsRepository = new DetailsRepositoryImpl(productDetailsPreferences, catalog);
        return new BillingManager(this.graph.getStoreBillingManager(), catalog, localValidator, serverValidator, detailsRepository, purchaseManager, this.config.purchases, false);
    }

    /**
     * The graph class needs a public constructor that takes a Context. Any reflective failure,
     * including an exception thrown by that constructor, is rethrown wrapped in an
     * IllegalStateException.
     */
    public static InternalGraph createGraph(Class<?> klass, Context context) {
        try {
            return (InternalGraph) klass.getConstructor(Context.class).newInstance(context);
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lazy initialisation under the module's monitor, so concurrent first calls build one manager
     * and every later call returns that same instance.
     */
    public final BillingApi getBillingApi() {
        synchronized (this) {
            if (this.cachedBillingApi == null) {
                this.cachedBillingApi = (BillingManager) createBillingApi();
            }
            return this.cachedBillingApi;
        }
    }

    public interface InternalGraph {
        @Keep
        BillingCallbacks getStoreBillingManager();

        @Keep
        TransactionConverter getTransactionValidatorConverter();

        @Keep
        PurchaseSerializer getVerifiedTransactionParser();
    }
}
