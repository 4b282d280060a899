package app.billing2;

import androidx.lifecycle.LiveData;

/**
 * Source of the current subscribed state, exposed as lifecycle-aware observable data.
 */
public interface SubscriptionStatus {

    /**
     * Returns a {@link LiveData} that emits the subscribed state as booleans.
     */
    LiveData<Boolean> observeSubscribed();
}
