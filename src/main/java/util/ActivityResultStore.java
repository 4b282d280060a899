package util;

import app.analytics.PurchaseEventConfig;

/**
 * The purchase-event settings the app starts PurchaseEventBridge with: the defaults.
 */
public final class ActivityResultStore implements PurchaseEventConfig {
}
