/*
 * Fills billing placeholders in a TextView's text with prices and subscription details. An
 * InjectBillingTextAction holds one SKU and fallback strings, and the shared static
 * BillingTextReplacer looks the SKU up through a BillingProductProvider. It uses the product it
 * finds, or the fallbacks when the lookup returns null. For a subscription whose text contains a
 * per-year, per-month or per-week token, a PriceFormatter converts the product's price from its
 * own billing period into each of those periods and formats it as currency. The finished string
 * goes back to the same TextView in one setText call.
 */
package app.action;

import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.filter.select.FilteredItem;
import app.flow2.InAppProduct;
import app.flow2.SubscriptionInAppProduct;
import kotlin.NoWhenBranchMatchedException;
import filter.ActionFilter;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The text replacement lives in the nested BillingTextReplacer, which receives the SKU and
 * defaults as arguments rather than reading these fields.
 */
public final class InjectBillingTextAction extends FilteredItem {

    /**
     * BillingTextReplacer has no fields, so this one static instance can serve every action.
     */
    public static final BillingTextReplacer replacer = new BillingTextReplacer();

    @NonNull
    public final String sku;
    /**
     * Not final, unlike sku, so it can be reassigned after construction; the constructor requires
     * it to be non-null.
     */
    @NonNull
    public String defaultPriceWithCurrency;
    /**
     * May be null; when passed to the replacer and no product is found, a null here becomes "---"
     * for [SUBSCRIPTION_PERIOD].
     */
    @Nullable
    public String defaultSubscriptionDuration;
    /**
     * May be null; in the same no-product case, a null here becomes "---" for
     * [NB_DAYS_FREE_TRIAL].
     */
    @Nullable
    public String defaultSubscriptionFreeTrialPeriod;

    public InjectBillingTextAction(
        int priority,
        @NonNull String sku,
        @NonNull String defaultPriceWithCurrency,
        @Nullable String defaultSubscriptionDuration,
        @Nullable String defaultSubscriptionFreeTrialPeriod,
        @NonNull ActionFilter filter
    ) {
        // Priority and filter go to the superclass first, then sku, defaultPriceWithCurrency and
        // filter are null-checked; the two subscription defaults may be null.
        super(priority, filter);
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(defaultPriceWithCurrency, "defaultPriceWithCurrency");
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.sku = sku;
        this.defaultPriceWithCurrency = defaultPriceWithCurrency;
        this.defaultSubscriptionDuration = defaultSubscriptionDuration;
        this.defaultSubscriptionFreeTrialPeriod = defaultSubscriptionFreeTrialPeriod;
    }

    @Override
    public String toString() {
        return "InjectBillingTextAction(" +
                "sku='" + sku + '\'' +
                ", defaultPriceWithCurrency='" + defaultPriceWithCurrency + '\'' +
                ", defaultSubscriptionDuration=" + defaultSubscriptionDuration +
                ", defaultSubscriptionFreeTrialPeriod=" + defaultSubscriptionFreeTrialPeriod +
                ')';
    }

    /**
     * Looks up a product by SKU; returning null makes the replacer fall back to the default
     * strings it was given.
     */
    public interface BillingProductProvider {
        @Nullable
        InAppProduct findProduct(@NonNull CharSequence sku);
    }

    public static final class BillingTextReplacer {

        /**
         * Reads the TextView's text, picks values by one of three paths (subscription product,
         * other product, no product), replaces the tokens, then sets the result back. Each replace
         * is case-sensitive and swaps every occurrence. Tokens that no path fills, such as the
         * per-period prices for a non-subscription product, stay in the text unchanged.
         */
        public void replacePlaceholders(
            TextView textView,
            BillingProductProvider billingProductProvider,
            CharSequence sku,
            String defaultPriceWithCurrency,
            String defaultSubscriptionDuration,
            String defaultSubscriptionFreeTrialPeriod
        ) {
            Intrinsics.checkNotNullParameter(sku, "sku");
            Intrinsics.checkNotNullParameter(defaultPriceWithCurrency, "defaultPriceWithCurrency");
            // Works on a String copy of the text, so styling spans on the original CharSequence
            // are not carried into the result.
            String text = textView.getText().toString();
            String priceWithCurrencyToDisplay;
            String subscriptionFreeTrialPeriod;
            // Only a subscription product or the no-product default overwrites this, so a one-time
            // product shows "---" for [SUBSCRIPTION_PERIOD].
            String subscriptionPeriod = "---";
            InAppProduct billingProduct = billingProductProvider.findProduct(sku);
            if (billingProduct != null) {
                // Any found product, subscription or not, supplies its own display price for
                // [IAP_PRICE].
                priceWithCurrencyToDisplay = billingProduct.priceWithCurrencyToDisplay;
                if (billingProduct instanceof SubscriptionInAppProduct) {
                    SubscriptionInAppProduct subscriptionInAppProduct = (SubscriptionInAppProduct)billingProduct;
                    // The trial length is inserted as a bare number of days, e.g. 7 becomes "7".
                    subscriptionFreeTrialPeriod = String.valueOf(subscriptionInAppProduct.numberDaysFreeTrial);
                    subscriptionPeriod = subscriptionInAppProduct.subscriptionPeriodToDisplay;
                    // The per-period conversions run only when at least one of the three tokens is
                    // present. A PriceFormatter, and its currency lookup, is built only then, so a
                    // subscription with a null currency code throws only when such a token is in
                    // the text.
                    if (StringsKt.contains(text, "[IAP_PRICE_SUBSCRIPTION_DISPLAYED_BY_YEAR]", false)
                        || StringsKt.contains(text, "[IAP_PRICE_SUBSCRIPTION_DISPLAYED_BY_MONTH]", false)
                        || StringsKt.contains(text, "[IAP_PRICE_SUBSCRIPTION_DISPLAYED_BY_WEEK]", false)) {
                        // The default locale decides separators and symbol placement, while the
                        // product's currency code decides which currency is shown.
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        PriceFormatter priceFormatter = new PriceFormatter(locale, subscriptionInAppProduct);
                        // Reused across three passes (year, month, then week); each pass converts
                        // from the product's own period, and the pass matching that period uses
                        // the store's display string unchanged.
                        String price;
                        // Period ordinals: 0 week, 1 month, 2 three months, 3 six months, 4 year
                        switch (priceFormatter.periodUnit - 1) {
                            case 0: {
                                // Weekly price scaled to a year by 52.1429: 2.99 gives 155.907,
                                // which is at least 100, so zero fraction digits and about 156 is
                                // shown.
                                float total = priceFormatter.price * 52.1429f;
                                // The NumberFormat is shared by every pass, so each converting
                                // branch sets the fraction digits again from its own total before
                                // formatting.
                                priceFormatter.numberFormat.setMaximumFractionDigits(priceFormatter.fractionDigitsFor(total));
                                price = priceFormatter.numberFormat.format(total);
                                Intrinsics.checkNotNullExpressionValue(
                                    price,
                                    "{\n                    va\u2026uble())\n                }"
                                );
                            }
                            break;
                            case 1: {
                                // A monthly price of 12.99 becomes 155.88 a year and is shown
                                // without decimals.
                                float total = priceFormatter.price * 12.0f;
                                priceFormatter.numberFormat.setMaximumFractionDigits(priceFormatter.fractionDigitsFor(total));
                                price = priceFormatter.numberFormat.format(total);
                                Intrinsics.checkNotNullExpressionValue(
                                    price,
                                    "{\n                    va\u2026uble())\n                }"
                                );
                            }
                            break;
                            case 2: {
                                // A three-month price times four: 24.99 gives 99.96, below 100, so
                                // two decimals stay.
                                float total = priceFormatter.price * 4.0f;
                                priceFormatter.numberFormat.setMaximumFractionDigits(priceFormatter.fractionDigitsFor(total));
                                price = priceFormatter.numberFormat.format(total);
                                Intrinsics.checkNotNullExpressionValue(
                                    price,
                                    "{\n                    va\u2026uble())\n                }"
                                );
                            }
                            break;
                            case 3: {
                                // A six-month price doubled to a year, e.g. 49.99 gives 99.98.
                                float total = priceFormatter.price * 2.0f;
                                priceFormatter.numberFormat.setMaximumFractionDigits(priceFormatter.fractionDigitsFor(total));
                                price = priceFormatter.numberFormat.format(total);
                                Intrinsics.checkNotNullExpressionValue(
                                    price,
                                    "{\n                    va\u2026uble())\n                }"
                                );
                            }
                            break;
                            case 4:
                                // A yearly product needs no conversion and keeps the store's own
                                // display string.
                                price = priceFormatter.defaultPrice;
                                break;
                            default:
                                // A periodUnit outside 1 to 5 ends here with an exception, before
                                // any text is set.
                                throw new NoWhenBranchMatchedException();
                        }
                        // The year token is replaced first; the month and week passes below work
                        // on this partial result.
                        String newText = StringsKt.replace(text,
                                                         "[IAP_PRICE_SUBSCRIPTION_DISPLAYED_BY_YEAR]",
                                                         price, false
                        );
                        switch (priceFormatter.periodUnit - 1) {
                            case 0: {
                                // Weekly to monthly by 4.34524: 2.99 gives about 12.99.
                                float total = priceFormatter.price * 4.34524f;
                                priceFormatter.numberFormat.setMaximumFractionDigits(priceFormatter.fractionDigitsFor(total));
                                price = priceFormatter.numberFormat.format(total);
                                Intrinsics.checkNotNullExpressionValue(
                                    price,
                                    "{\n                    va\u2026uble())\n                }"
                                );
                            }
                            break;
                            case 1:
                                // A monthly product keeps the store's display string for the month
                                // token.
                                price = priceFormatter.defaultPrice;
                                break;
                            case 2: {
                                // A three-month price is taken to a year and then split into
                                // twelve: 24.99 × 4 / 12 gives 8.33.
                                float total = priceFormatter.price * 4.0f / 12.0f;
                                priceFormatter.numberFormat.setMaximumFractionDigits(priceFormatter.fractionDigitsFor(total));
                                price = priceFormatter.numberFormat.format(total);
                                Intrinsics.checkNotNullExpressionValue(
                                    price,
                                    "{\n                    va\u2026uble())\n                }"
                                );
                            }
                            break;
                            case 3: {
                                // A six-month price is doubled to a year, then divided by 12.
                                float total = priceFormatter.price * 2.0f / 12.0f;
                                priceFormatter.numberFormat.setMaximumFractionDigits(priceFormatter.fractionDigitsFor(total));
                                price = priceFormatter.numberFormat.format(total);
                                Intrinsics.checkNotNullExpressionValue(
                                    price,
                                    "{\n                    va\u2026uble())\n                }"
                                );
                            }
                            break;
                            case 4: {
                                // A yearly 79.99 / 12 gives about 6.67.
                                float total = priceFormatter.price / 12.0f;
                                priceFormatter.numberFormat.setMaximumFractionDigits(priceFormatter.fractionDigitsFor(total));
                                price = priceFormatter.numberFormat.format(total);
                                Intrinsics.checkNotNullExpressionValue(
                                    price,
                                    "{\n                    va\u2026uble())\n                }"
                                );
                            }
                            break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        // The month token is replaced on the text that already holds the yearly
                        // price.
                        newText = StringsKt.replace(
                            newText,
                            "[IAP_PRICE_SUBSCRIPTION_DISPLAYED_BY_MONTH]",
                            price, false
                        );
                        switch (priceFormatter.periodUnit - 1) {
                            case 0:
                                // A weekly product keeps the store's display string for the week
                                // token.
                                price = priceFormatter.defaultPrice;
                                break;
                            case 1: {
                                // A monthly 12.99 / 4.34524 gives about 2.99.
                                float total = priceFormatter.price / 4.34524f;
                                priceFormatter.numberFormat.setMaximumFractionDigits(priceFormatter.fractionDigitsFor(total));
                                price = priceFormatter.numberFormat.format(total);
                                Intrinsics.checkNotNullExpressionValue(
                                    price,
                                    "{\n                    va\u2026uble())\n                }"
                                );
                            }
                            break;
                            case 2: {
                                // A three-month 24.99 × 4 / 52.1429 gives about 1.92.
                                float total = priceFormatter.price * 4.0f / 52.1429f;
                                priceFormatter.numberFormat.setMaximumFractionDigits(priceFormatter.fractionDigitsFor(total));
                                price = priceFormatter.numberFormat.format(total);
                                Intrinsics.checkNotNullExpressionValue(
                                    price,
                                    "{\n                    va\u2026uble())\n                }"
                                );
                            }
                            break;
                            case 3: {
                                // A six-month price is doubled to a year, then divided by the same
                                // 52.1429 factor.
                                float total = priceFormatter.price * 2.0f / 52.1429f;
                                priceFormatter.numberFormat.setMaximumFractionDigits(priceFormatter.fractionDigitsFor(total));
                                price = priceFormatter.numberFormat.format(total);
                                Intrinsics.checkNotNullExpressionValue(
                                    price,
                                    "{\n                    va\u2026uble())\n                }"
                                );
                            }
                            break;
                            case 4: {
                                // A yearly 79.99 / 52.1429 gives about 1.53.
                                float total = priceFormatter.price / 52.1429f;
                                priceFormatter.numberFormat.setMaximumFractionDigits(priceFormatter.fractionDigitsFor(total));
                                price = priceFormatter.numberFormat.format(total);
                                Intrinsics.checkNotNullExpressionValue(
                                    price,
                                    "{\n                    va\u2026uble())\n                }"
                                );
                            }
                            break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        // text is updated only here, so the general replacements below see the
                        // per-period results only on the subscription path.
                        text = StringsKt.replace(newText,
                                               "[IAP_PRICE_SUBSCRIPTION_DISPLAYED_BY_WEEK]",
                                               price, false
                        );
                    }
                } else {
                    // A non-subscription product gets "---" for the trial, and the period keeps
                    // its initial "---".
                    subscriptionFreeTrialPeriod = "---";
                }
            } else {
                // No product found: all three general values come from the caller's arguments.
                priceWithCurrencyToDisplay = defaultPriceWithCurrency;
                String str = defaultSubscriptionFreeTrialPeriod;
                subscriptionFreeTrialPeriod = (str != null) ? str : "---";
                // A null duration or trial default becomes "---" rather than the text "null".
                subscriptionPeriod = (defaultSubscriptionDuration != null) ? defaultSubscriptionDuration : "---";
            }
            // The three general tokens are replaced on every path, after any per-period tokens.
            String newText = StringsKt.replace(text,
                                             "[IAP_PRICE]",
                                             priceWithCurrencyToDisplay, false
            );
            newText = StringsKt.replace(newText,
                                      "[NB_DAYS_FREE_TRIAL]",
                                      subscriptionFreeTrialPeriod, false
            );
            newText = StringsKt.replace(newText, "[SUBSCRIPTION_PERIOD]", subscriptionPeriod, false);
            // A single setText at the end means the view never shows a partly replaced string.
            textView.setText(newText);
        }
    }

    /**
     * Binds one subscription product to a locale-aware currency NumberFormat. Callers change
     * numberFormat's maximum fraction digits before each format call, so the instance carries that
     * setting between uses.
     */
    public static final class PriceFormatter {

        public final float price;
        /**
         * The product's billing period code; the replacer subtracts 1 and accepts only 1 to 5.
         */
        public final int periodUnit;
        @NonNull
        public final String currencyCode;
        @NonNull
        public final String defaultPrice;
        @NonNull
        public final NumberFormat numberFormat;

        /**
         * Copies price and period, then builds the formatter only if the product has a currency
         * code; a null code throws NullPointerException naming the SKU.
         */
        public PriceFormatter(@NonNull Locale locale, @NonNull SubscriptionInAppProduct inAppProduct) {
            this.price = inAppProduct.priceFloat;
            this.periodUnit = inAppProduct.subscriptionPeriod;
            String currencyCode = inAppProduct.currencyCode;
            if (currencyCode != null) {
                this.currencyCode = currencyCode;
                this.defaultPrice = inAppProduct.priceWithCurrencyToDisplay;
                NumberFormat numberFormat = NumberFormat.getCurrencyInstance(locale);
                // An unsupported code makes Currency.getInstance throw IllegalArgumentException.
                // That is logged and swallowed, which leaves the locale's own currency on the
                // formatter instead of failing.
                try {
                    Currency currency = Currency.getInstance(this.currencyCode);
                    if (currency == null) {
                        throw new IllegalStateException(
                            "Cannot create currency for currencyCode: " + this.currencyCode
                        );
                    }
                    numberFormat.setCurrency(currency);
                } catch (IllegalArgumentException e) {
                    Log.e(
                        "AcmeSdk",
                        "SolleVik failed to set currency." +
                        " CurrencyCode is not a supported ISO 4217 code: " + this.currencyCode,
                        e
                    );
                }
                // Starts at two fraction digits until a caller resets it from fractionDigitsFor.
                numberFormat.setMaximumFractionDigits(2);
                this.numberFormat = numberFormat;
                return;
            }
            throw new NullPointerException("Currency code is null for sku: " + inAppProduct.sku);
        }

        /**
         * Drops decimals for amounts of 100 or more: 155.9 gives 0 digits and 99.96 gives 2. The
         * threshold applies to the converted total, not the product's own price.
         */
        public int fractionDigitsFor(float price) {
            return price >= 100.0f ? 0 : 2;
        }
    }
}
