package store;

import androidx.lifecycle.LiveData;

/** Holds the user's premium state: true while subscribed. */
public interface ValueStore {
    LiveData<Boolean> getState();
}
