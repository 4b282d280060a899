/*
 * Counts, in memory only, how often each usage kind happens and compares each count with the fixed
 * thresholds in UsageRules. The constructor reads the rated flag and saved version from storage
 * once. It starts both kind counters at 0, so counts reset whenever a tracker is created.
 */
package app.rating;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RatingTracker implements UsageRules {
    public final RatingStore storage;
    public final LinkedHashMap<UsageKind, Integer> counts;
    public boolean rated;
    public int count;

    public int savedVersion;

    public RatingTracker(RatingStore storage) {
        this.storage = storage;
        // The cast means the store must be a RatingStorage; any other RatingStore implementation
        // throws ClassCastException here.
        RatingStorage ratingStorage = (RatingStorage) storage;
        this.rated = ratingStorage.isRated();
        this.savedVersion = ratingStorage.getSavedVersion();

        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair<>(UsageKind.STOP_METRONOME, 0);
        pairs[1] = new Pair<>(UsageKind.SIGNATURE_AND_SUBDIVISION_CUSTOMIZATION, 0);
        LinkedHashMap<UsageKind, Integer> counts = new LinkedHashMap<>(MapsKt.mapCapacity(2));
        // Both enum kinds are seeded, so the lookups below always find a key for any UsageKind.
        MapsKt.putAll(counts, pairs);
        this.counts = counts;
    }

    public boolean hasReachedThreshold(UsageKind kind) {
        int count = ((Number) MapsKt.getValue(counts, kind)).intValue();
        // Example: STOP_METRONOME needs 1, so one recordUsage makes this true;
        // SIGNATURE_AND_SUBDIVISION_CUSTOMIZATION stays false until the third.
        return count >= ((Number) MapsKt.getValue(UsageThresholds.thresholds, kind)).intValue();
    }

    public void recordUsage(UsageKind kind) {
        // Unboxing relies on the seeded entry; a missing kind would throw NullPointerException.
        int current = counts.get(kind);
        counts.put(kind, current + 1);
    }
}
