package app.analytics;

/**
 * The purchase-event settings handed to PurchaseEventBridge.
 */
public interface PurchaseEventConfig {
}
