/*
 * Catalog product whose consumable flag is always false. The no-argument constructor fills in a
 * built-in SKU and default price, and toString tags it as ManagedProduct.
 */
package com.ralvalor.sdk.billingkit;

public final class NonConsumableProduct extends Product {
    public final boolean consumable = false;

    @Deprecated
    public NonConsumableProduct(String sku, float defaultPrice) {
        super(sku, defaultPrice);
    }

    @Override
    public final String toString() {
        return "ManagedProduct{sku: " + this.sku + ", defaultPrice:" + this.defaultPrice + ", isConsumable: " + this.consumable + "}";
    }

    public NonConsumableProduct() {
        super("gplay.com.mwm.metronome.nonconsumable.premiumaccess.04.99", 4.99f);
    }
}
