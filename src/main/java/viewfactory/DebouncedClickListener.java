/*
 * Base click listener that passes on only those clicks arriving more than 400 ms of uptime after
 * the last click it handled.
 */
package viewfactory;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public final long debounceIntervalMs = 400L;
    public long lastClickTime;

    public abstract void onDebouncedClick(View view);

    // Ignores clicks that follow the last handled one within the interval.
    @Override
    public final void onClick(View v) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // With a click handled at 1000, a click at 1400 is dropped and one at 1401 is handled.
        // Dropped clicks do not move the window.
        if (uptimeMillis - lastClickTime <= debounceIntervalMs) {
            return;
        }
        onDebouncedClick(v);
        lastClickTime = uptimeMillis;
    }
}
