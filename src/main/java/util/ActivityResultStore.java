package util;

import app.analytics.PurchaseEventConfig;

/**
 * The purchase-event settings the app starts PurchaseEventBridge with: the defaults.
 */
public final class ActivityResultStore implements PurchaseEventConfig {

    /**
     * The app has no premium pass of its own to show; the page's follow-up actions run next.
     */
    @Override
    public void showPremiumOffer() {
    }
}
