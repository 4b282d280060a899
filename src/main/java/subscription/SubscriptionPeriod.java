/*
 * Holds a store period split into years, months and days, built by parse, and derives from it a
 * rough day count and a unit name. Parsing goes through java.time.Period, so any ISO-8601 period
 * text is accepted and anything else gives null. periodName parses the text again on each call and
 * tests the units from largest to smallest.
 */
package subscription;

import java.time.Period;
import java.time.format.DateTimeParseException;

/**
 * An ISO-8601 period of the store ("P1W", "P3D", "P1M", "P1Y"), as the store gives trial and
 * subscription lengths.
 */
public final class SubscriptionPeriod {
    public final int years;
    public final int months;
    /**
     * Weeks are not kept on their own: Period.parse folds them into days, so "P1W" arrives here as
     * 7.
     */
    public final int daysPart;

    public SubscriptionPeriod(int years, int months, int daysPart) {
        this.years = years;
        this.months = months;
        this.daysPart = daysPart;
    }

    /**
     * Returns null when the text is no ISO-8601 period.
     */
    public static SubscriptionPeriod parse(String text) {
        try {
            // Period keeps its units as written and does not normalize them, so "P18M" stays 18
            // months and 0 years.
            Period period = Period.parse(text);
            return new SubscriptionPeriod(period.getYears(), period.getMonths(), period.getDays());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // A year counts 365 days and a month 30.
    public int days() {
        // For example "P1Y2M3D" gives 365 + 60 + 3 = 428, and "P1W" gives 7.
        return years * 365 + months * 30 + daysPart;
    }

    /**
     * The name of the period's unit, the largest first: "P1Y6M" gives "year", 6 months "halfyear",
     * 3 or 4 months "quarter", 1 month "month", and a period without months or years "week".
     */
    public static String periodName(String text) {
        // Text that is not a period makes parse return null.
        SubscriptionPeriod period = parse(text);
        if (period.years >= 1) {
            return "year";
        }
        // The order of tests decides the unit: "P6M" fails the year test and passes this one,
        // giving halfyear; "P3M" reaches the next test and gives quarter.
        if (period.months >= 5) {
            return "halfyear";
        }
        if (period.months >= 2) {
            return "quarter";
        }
        // "P1M" gives month; "P1W" or "P3D" have no months, so they give week.
        return period.months >= 1 ? "month" : "week";
    }
}
