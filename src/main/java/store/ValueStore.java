/*
 * An interface for anything that exposes one observable state through getState.
 */
package store;

import androidx.lifecycle.LiveData;

/**
 * A value that can be observed.
 */
public interface ValueStore {
    /**
     * A raw LiveData, so callers cast the value themselves.
     */
    LiveData getState();
}
