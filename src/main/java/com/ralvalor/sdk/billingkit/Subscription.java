/*
 * A Product with a billing duration and a quantity. The constructor rejects any duration outside
 * five fixed names, and toString leaves the quantity out.
 */
package com.ralvalor.sdk.billingkit;

public final class Subscription extends Product {
    public final String duration;
    public final int quantity;

    public Subscription(String sku, String duration, int quantity, float defaultPrice) {
        super(sku, defaultPrice);
        // The check is case-sensitive, so "Monthly" throws IllegalStateException, and a null
        // duration throws NullPointerException from equals.
        if (!duration.equals("weekly") && !duration.equals("monthly") && !duration.equals("quarterly") && !duration.equals("halfyearly") && !duration.equals("yearly")) {
            throw new IllegalStateException("Unknown duration for subscription : " + duration);
        } else {
            this.duration = duration;
            this.quantity = quantity;
        }
    }

    @Override
    public final String toString() {
        return "Subscription{sku: " + this.sku + ", duration:" + this.duration + ", defaultPrice:" + this.defaultPrice + "}";
    }
}
