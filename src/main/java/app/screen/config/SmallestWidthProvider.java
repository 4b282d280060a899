/*
 * Lazily reads the dynamic_screen_smallest_width string resource and caches it for later calls.
 */
package app.screen.config;

import android.content.Context;

import com.ralvalor.metronome.R;

public final class SmallestWidthProvider implements DeviceSmallestWidthManager {

    public final Context context;

    public String smallestWidth;

    public SmallestWidthProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getSmallestWidth() {
        // The resource is read on the first call only; later calls return the cached string.
        if (this.smallestWidth == null) {
            this.smallestWidth = this.context.getString(R.string.dynamic_screen_smallest_width);
        }
        return this.smallestWidth;
    }
}
