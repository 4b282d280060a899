/*
 * Holds a bar's tick count and the note value of each tick as plain ints, compared by both fields.
 * copy builds a variant that keeps or replaces each field.
 */
package metronome;

public final class TimeSignature {
    public final int tickCount;
    public final int tickDuration;

    public TimeSignature(int nBeatsPerBar, int tickDuration) {
        this.tickCount = nBeatsPerBar;
        this.tickDuration = tickDuration;
    }

    // A set bit in flags keeps the matching value of the given time signature.
    public static TimeSignature copy(TimeSignature timeSignature, int beatCount, int beatDuration, int flags) {
        // E.g. from 3/4, copy(ts, 5, 8, 1) keeps tickCount and gives 3/8; flags 0 gives 5/8 and
        // flags 3 gives 3/4.
        return new TimeSignature(
                (flags & 1) != 0 ? timeSignature.tickCount : beatCount,
                (flags & 2) != 0 ? timeSignature.tickDuration : beatDuration);
    }

    public final String toString() {
        return new StringBuilder("TimeSignature(nbTicks=").append(tickCount).append(", tickDuration=")
                .append(tickDuration).append(')').toString();
    }

    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof TimeSignature))
            return false;
        TimeSignature other = (TimeSignature)o;
        if (tickCount != other.tickCount)
            return false;
        return tickDuration == other.tickDuration;
    }

    /**
     * E.g. 4/4 hashes to 4 * 31 + 4 = 128.
     */
    public final int hashCode() {
        int i = tickCount;
        i = i * 31 + tickDuration;
        return i;
    }
}
