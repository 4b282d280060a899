/*
 * Declares the two usage kinds that RatingTracker counts and a fixed table of the minimum count
 * each needs.
 */
package app.rating;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public interface UsageRules {
    enum UsageKind {
        STOP_METRONOME,
        SIGNATURE_AND_SUBDIVISION_CUSTOMIZATION
    }

    final class UsageThresholds {
        public static final UsageThresholds INSTANCE = new UsageThresholds();
        // minimum usage count per kind
        public static final Map<UsageKind, Integer> thresholds;

        static {
            Pair[] pairs = new Pair[2];
            pairs[0] = new Pair<>(UsageKind.STOP_METRONOME, 1);
            pairs[1] = new Pair<>(UsageKind.SIGNATURE_AND_SUBDIVISION_CUSTOMIZATION, 3);
            // Thresholds are fixed when the class loads: one stop is enough, while customization
            // needs three.
            thresholds = MapsKt.mapOf(pairs);
        }
    }

    /**
     * Interface fields are implicitly public static final, so this is a shared constant.
     */
    UsageThresholds defaults = UsageThresholds.INSTANCE;
}
