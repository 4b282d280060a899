/*
 * Returns wall-clock milliseconds since the epoch from System.currentTimeMillis().
 */
package app.time;

import time.Clock;

public final class ClockImpl implements Clock {
    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
