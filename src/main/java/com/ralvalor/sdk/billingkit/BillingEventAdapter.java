/*
 * Holds a BillingManager and a StateMarker so that consume results can be routed back to both of
 * them.
 */
package com.ralvalor.sdk.billingkit;

public final class BillingEventAdapter implements BillingCallbacks.ConsumeListener {
    public final BillingManager manager;
    public final BillingApi.StateMarker listener;

    public BillingEventAdapter(BillingManager m, BillingApi.StateMarker l) {
        manager = m;
        listener = l;
    }
}
