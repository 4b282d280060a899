package app.billing2;

import app.sollevik.sync.DynamicConfigurationSynchronizer;

/**
 * Refreshes the subscription state whenever the dynamic screen synchronizer reports a change.
 */
public final class SubscriptionChangeListener implements DynamicConfigurationSynchronizer.Listener {
    public final BillingSubscriptionStatus subscription;

    public SubscriptionChangeListener(BillingSubscriptionStatus subscription) {
        this.subscription = subscription;
    }

    /**
     * Every notification re-reads the billing manager; nothing is cached in this listener.
     */
    @Override
    public final void onChanged() {
        subscription.refreshState();
    }
}
