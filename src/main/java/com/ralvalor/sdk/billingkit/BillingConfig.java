/*
 * Builds the immutable billing settings from a base app configuration and the list of available
 * products. It rejects a product list in which any sku appears more than once, and it copies the
 * remaining app fields unchanged.
 */
package com.ralvalor.sdk.billingkit;

import android.app.Application;

import config.BaseConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class BillingConfig {
    public final Application application;
    public final String packageName;
    public final boolean verificationEnabled;
    public final List<ProductKind> purchases;
    public final String appId;
    public final int storeType;
    public final String appName;
    public final String appVersion;
    public final List<Product> products;
    public final String sdkVersion;

    public BillingConfig(BaseConfig baseConfig, List<Product> products) {
        ArrayList<ProductKind> purchases = new ArrayList<>();
        Set<String> existingSkus = new HashSet<>();
        Iterator<Product> it = products.iterator();
        String duplicateSku = null;
        // Stops at the first repeated sku: for skus a, b, a, the third add returns false,
        // duplicateSku becomes "a", and the constructor throws before any field is set.
        while (it.hasNext()) {
            String sku = it.next().sku;
            if (!existingSkus.add(sku)) {
                duplicateSku = sku;
                break;
            }
        }
        if (duplicateSku != null) {
            throw new IllegalStateException("Available products should not contain the same sku multiple times. sku: " + duplicateSku);
        }
        this.application = baseConfig.application;
        this.packageName = baseConfig.packageName;
        // The base config stores a disabled flag, so it is inverted into an enabled flag here.
        this.verificationEnabled = !baseConfig.verificationDisabled;
        this.purchases = purchases;
        this.appId = baseConfig.appId;
        this.storeType = baseConfig.storeType;
        this.appName = baseConfig.appName;
        this.appVersion = baseConfig.appVersion;
        // Copies the caller's list before wrapping it, so later changes to the argument do not
        // reach the config.
        this.products = Collections.unmodifiableList(new ArrayList<>(products));
        this.sdkVersion = "4.00.00";
    }
}
