/*
 * Wraps one fixed Activity as an ActivityProvider: getActivity returns that same instance and
 * release does nothing, so the holder keeps a strong reference to it.
 */
package app.billing2;

import android.app.Activity;

import activity.ActivityProvider;

/**
 * Provides the [Activity] given at construction time.
 */
public final class ActivityHolder implements ActivityProvider {

    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Activity getActivity() {
        return activity;
    }

    @Override
    public final void release() {
    }
}
