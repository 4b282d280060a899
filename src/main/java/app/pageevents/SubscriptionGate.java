/*
 * Answers subscription queries: isSubscribed reads a Boolean from the value store's current state,
 * and isFreeTier reports whether the billing manager has not been initialized.
 */
package app.pageevents;

import com.ralvalor.sdk.billingkit.BillingApi;
import com.ralvalor.sdk.billingkit.BillingManager;

import app.flow2.ProviderLogger;
import store.ValueStore;

/**
 * Reads the subscription state from the shared value store; the start and
 * stop callbacks do nothing.
 */
public final class SubscriptionGate implements ProviderLogger {
    public final BillingApi billing;
    public final ValueStore valueStore;

    public SubscriptionGate(BillingApi billing, ValueStore valueStore) {
        this.billing = billing;
        this.valueStore = valueStore;
    }

    @Override
    public final boolean isSubscribed() {
        // A null state value counts as not subscribed.
        Boolean bool = (Boolean) this.valueStore.getState().getValue();
        return bool != null ? bool.booleanValue() : false;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final boolean isFreeTier() {
        // The cast assumes billing is a BillingManager; any other BillingApi makes this throw
        // ClassCastException.
        return !((BillingManager) this.billing).initialized;
    }
}
