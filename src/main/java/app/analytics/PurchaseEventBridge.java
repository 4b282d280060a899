package app.analytics;

import com.ralvalor.sdk.billingkit.BillingApi;

import app.flow2.ResultListeners;

/**
 * Holds the billing API, log sink and config it is given, and no other state.
 */
public final class PurchaseEventBridge implements ResultListeners {
    public final BillingApi billingKit;
    public final LogSink logSink;
    public final PurchaseEventConfig config;

    public PurchaseEventBridge(BillingApi billingKit, LogSink logSink, PurchaseEventConfig config) {
        this.billingKit = billingKit;
        this.logSink = logSink;
        this.config = config;
    }
}
