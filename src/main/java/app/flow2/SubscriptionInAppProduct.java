/*
 * Extends InAppProduct with a free-trial length, a period code and its display text. The first
 * four constructor arguments go straight to the parent constructor, and the rest are stored as
 * given, without range checks.
 */
package app.flow2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SubscriptionInAppProduct extends InAppProduct {
    public final int numberDaysFreeTrial;
    public final int subscriptionPeriod;
    public final String subscriptionPeriodToDisplay;
    public SubscriptionInAppProduct(
            @NonNull String sku,
            @NonNull String currencyCode,
            float priceFloat,
            @NonNull String priceWithCurrency,
            int numberDaysFreeTrial,
            int subscriptionPeriod, // A period type
            @Nullable String subscriptionPeriodToDisplay
    ) {
        super(
                sku, currencyCode,
                priceFloat,
                priceWithCurrency
        );

        this.numberDaysFreeTrial = numberDaysFreeTrial;

        this.subscriptionPeriod = subscriptionPeriod;

        // May be null, and it is stored without any substitution.
        this.subscriptionPeriodToDisplay = subscriptionPeriodToDisplay;
    }

    @NonNull
    @Override
    public String toString() {
        // The output omits the raw subscriptionPeriod int and ends with a space after the closing
        // brace. A null display text prints as subscriptionPeriodToDisplay='null', and a seven-day
        // trial prints as numberDaysFreeTrial=7.
        return "SubscriptionInApp{" +
                "sku='" + sku + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", priceFloat='" + priceFloat + '\'' +
                ", priceWithCurrencyToDisplay='" + priceWithCurrencyToDisplay + '\'' +
                ", numberDaysFreeTrial=" + numberDaysFreeTrial +
                ", subscriptionPeriodToDisplay='" + subscriptionPeriodToDisplay + '\'' +
                "} ";
    }
}
