/*
 * Holds the heartbeat settings. A second constructor fills chosen arguments with defaults,
 * selected by a bitmask, before delegating to the first. Both periods default to 60,000 ms, one
 * minute, and the default client is a newly built OkHttpClient.
 */
package sessionsettings;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.OkHttpClient;

/**
 * Heartbeat settings: the HTTP client, the period between heartbeats while the app is in
 * foreground, and how long after going to background the session ends.
 */
public final class Settings {
    public static final long DEFAULT_PERIOD_MILLIS = 60_000L;
    public static final long DEFAULT_DYING_DELAY_MILLIS = 60_000L;

    public final OkHttpClient httpClient;
    public final long periodMillis;
    public final long dyingDelayMillis;

    public Settings(OkHttpClient httpClient, long periodMillis, long dyingDelayMillis) {
        this.httpClient = httpClient;
        this.periodMillis = periodMillis;
        this.dyingDelayMillis = dyingDelayMillis;
    }

    /**
     * Each set bit of defaults (1 httpClient, 2 periodMillis, 4 dyingDelayMillis) takes the default
     * in place of the argument.
     */
    public Settings(OkHttpClient httpClient, long periodMillis, long dyingDelayMillis, int defaults,
            DefaultConstructorMarker marker) {
        // Example: defaults 6 (bits 2 and 4) keeps the given client and uses 60,000 ms for both
        // periods, and defaults 0 keeps every argument. Bit 1 builds a new client on each call
        // instead of sharing one, and higher bits change nothing.
        this((defaults & 1) != 0 ? new OkHttpClient() : httpClient,
                (defaults & 2) != 0 ? DEFAULT_PERIOD_MILLIS : periodMillis,
                (defaults & 4) != 0 ? DEFAULT_DYING_DELAY_MILLIS : dyingDelayMillis);
    }
}
