/*
 * Bundles what in-app product sync works with: the products, the configuration synchronizer, the
 * perf tracker, the product provider and a clock. It has no behaviour of its own. Every field is
 * final and public, and the constructor stores each argument as passed.
 */
package inapp;

import java.util.List;

import app.flow2.InAppProduct;
import app.flow2.ProductProvider;
import app.iap.tracking.DistantIapPerfTracker;
import app.sollevik.sync.DynamicConfigurationSynchronizer;
import time.Clock;

/** The in-app products the configuration may sell, with their price provider and perf tracking. */
public final class InAppSyncManager {
    public final List<InAppProduct> supportedInAppProducts;
    public final DynamicConfigurationSynchronizer synchronizer;
    public final DistantIapPerfTracker perfTracker;
    public final ProductProvider productProvider;
    public final Clock clock;

    public InAppSyncManager(List<InAppProduct> supportedInAppProducts, DynamicConfigurationSynchronizer synchronizer, DistantIapPerfTracker perfTracker, ProductProvider productProvider, Clock clock) {
        this.supportedInAppProducts = supportedInAppProducts;
        this.synchronizer = synchronizer;
        this.perfTracker = perfTracker;
        this.productProvider = productProvider;
        this.clock = clock;
    }
}
