/*
 * Two calls: getActivity supplies the activity, and release ends the flow's use of it.
 */
package activity;

import android.app.Activity;

/**
 * Hands an activity to a flow that needs one, and is told when the flow no longer shows its
 * loading state.
 */
public interface ActivityProvider {
    Activity getActivity();

    void release();
}
