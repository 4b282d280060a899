/*
 * Immutable description of a purchasable item: its sku, currency code, numeric price and
 * preformatted price text. SubscriptionInAppProduct extends it with subscription details.
 */
package app.flow2;

import androidx.annotation.NonNull;

public class InAppProduct {

    public final String sku;
    public final String currencyCode;
    public final float priceFloat;
    public final String priceWithCurrencyToDisplay;

    public InAppProduct(
            @NonNull String sku,
            @NonNull String currencyCode,
            float priceFloat,
            @NonNull String priceWithCurrencyToDisplay
    ) {
        this.sku = sku;

        this.currencyCode = currencyCode;

        this.priceFloat = priceFloat;

        this.priceWithCurrencyToDisplay = priceWithCurrencyToDisplay;
    }

    @NonNull
    @Override
    public String toString() {
        // The float goes through string concatenation inside quotes, so a price of 4.99f prints as
        // priceFloat='4.99'.
        return "InApp{" +
                "sku='" + sku + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", priceFloat='" + priceFloat + '\'' +
                ", priceWithCurrencyToDisplay='" + priceWithCurrencyToDisplay + '\'' +
                '}';
    }
}
