/*
 * Checks that the sync timestamp lives in the named shared preferences and not in the store
 * object. A new store over the same file reads the 1000 written by an earlier one. After a reset,
 * a third store reads -1, the value for no sync recorded.
 */
package app.sync.timestamp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencesSyncTimestampStoreTest {

    private SharedPreferences preferences() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences("dynamic_configuration_synchronization_storage", Context.MODE_PRIVATE);
    }

    @Test
    public void syncTimeOutlivesTheStoreAndResetForgetsIt() {
        SharedPreferencesSyncTimestampStore store = new SharedPreferencesSyncTimestampStore(preferences());
        // Nothing has been written yet, so the store reports -1.
        assertEquals(-1, store.getLatestTimestamp());
        store.setLatestTimestamp(1_000L);

        SharedPreferencesSyncTimestampStore next = new SharedPreferencesSyncTimestampStore(preferences());
        assertEquals(1_000L, next.getLatestTimestamp());
        next.resetLatestTimestamp();
        assertEquals(-1, new SharedPreferencesSyncTimestampStore(preferences()).getLatestTimestamp());
    }
}
