package app.sollevik.sync;

import android.app.Application;

import java.util.HashSet;

import model.PageContainerModel;

/**
 * Decorator that makes synchronization requests safe with respect to alive Page Container activities.
 *
 * When a synchronization is requested while the state is 3 and one or more
 * [PageContainerActivity] instances are alive, this wrapper keeps the latest request and
 * executes it once all these activities are destroyed.
 */
public final class DeferredDynamicConfigurationSynchronizer implements
        DynamicConfigurationSynchronizer {

    public final DynamicConfigurationSynchronizer delegate;
    /**
     * Hash codes of live PageContainerActivity instances, kept up to date by the tracker
     * registered in the constructor.
     */
    public final HashSet<Integer> activeActivityIds;

    /**
     * This is null when nothing is pending. A later deferred request replaces an earlier one, so
     * only the latest trigger runs.
     */
    public SynchronizationTrigger pendingTrigger;

    public DeferredDynamicConfigurationSynchronizer(
            Application application,
            DynamicConfigurationSynchronizer delegate) {
        super();
        this.delegate = delegate;

        activeActivityIds = new HashSet<>();
        // Tracking starts here. Activities created before this constructor runs are never counted.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    @Override
    public PageContainerModel getConfiguration() { return delegate.getConfiguration(); }

    @Override
    public int getState() { return delegate.getState(); }

    @Override
    public void addListener(Listener listener) {
        delegate.addListener(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        delegate.removeListener(listener);
    }

    @Override
    public void requestSynchronization(SynchronizationTrigger from) {
        // The request passes straight through unless state is 3 (set by ResultNotifier after a
        // configuration loads) and a PageContainerActivity is alive.
        boolean isSynchronized = getState() == 3;
        if (!isSynchronized || activeActivityIds.isEmpty()) {
            delegate.requestSynchronization(from);
        } else {
            this.pendingTrigger = from;
        }
    }
}
