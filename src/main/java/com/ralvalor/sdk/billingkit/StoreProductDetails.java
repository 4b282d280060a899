/*
 * Immutable value holding a product's store details, with equals, hashCode and toString over all
 * six fields in the style of a Kotlin data class. The constructor requires sku, price and
 * priceCurrencyCode to be non-null, while freeTrialPeriod and subscriptionDuration may be null.
 */
package com.ralvalor.sdk.billingkit;

import kotlin.jvm.internal.Intrinsics;

public final class StoreProductDetails {
    public final String sku;
    public final String freeTrialPeriod;
    public final String subscriptionDuration;
    public final long priceAmountMicros;
    public final String price;
    public final String priceCurrencyCode;

    public StoreProductDetails(String sku, String freeTrialPeriod, String subscriptionDuration, long priceAmountMicros, String price, String priceCurrencyCode) {
        // These checks throw for a null sku, price or currency code, which is what lets hashCode
        // call hashCode on those three fields without null guards.
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(priceCurrencyCode, "priceCurrencyCode");

        this.sku = sku;
        this.freeTrialPeriod = freeTrialPeriod;
        this.subscriptionDuration = subscriptionDuration;
        this.priceAmountMicros = priceAmountMicros;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof StoreProductDetails) {
                StoreProductDetails that = (StoreProductDetails) other;
                // Intrinsics.areEqual compares the nullable fields null-safely, so two details
                // that both have a null trial period are equal; priceAmountMicros is compared by
                // value.
                if (Intrinsics.areEqual(this.sku, that.sku) && Intrinsics.areEqual(this.freeTrialPeriod, that.freeTrialPeriod) && Intrinsics.areEqual(this.subscriptionDuration, that.subscriptionDuration) && this.priceAmountMicros == that.priceAmountMicros && Intrinsics.areEqual(this.price, that.price) && Intrinsics.areEqual(this.priceCurrencyCode, that.priceCurrencyCode)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Fields are combined with the usual multiply-by-31 scheme; null optional fields
        // contribute 0, and the long price is folded to an int by XOR-ing its high and low halves.
        // For example, 990000 micros fits in 32 bits, so it contributes 990000 itself.
        int result = this.sku.hashCode() * 31;
        result = (result + (this.freeTrialPeriod == null ? 0 : this.freeTrialPeriod.hashCode())) * 31;
        result = (result + (this.subscriptionDuration == null ? 0 : this.subscriptionDuration.hashCode())) * 31;
        result = ((result + (int) (this.priceAmountMicros ^ this.priceAmountMicros >>> 32)) * 31 + this.price.hashCode()) * 31;
        return this.priceCurrencyCode.hashCode() + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("StoreProductDetails(sku=");
        builder.append(this.sku);
        builder.append(", freeTrialPeriod=");
        builder.append(this.freeTrialPeriod);
        builder.append(", subscriptionDuration=");
        builder.append(this.subscriptionDuration);
        builder.append(", priceAmountMicros=");
        builder.append(this.priceAmountMicros);
        builder.append(", price=");
        builder.append(this.price);
        builder.append(", priceCurrencyCode=");
        builder.append(this.priceCurrencyCode);
        builder.append(')');
        return builder.toString();
    }
}
