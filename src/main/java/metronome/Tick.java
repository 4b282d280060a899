/*
 * An immutable value pairing an index with an int beatType, equal to another Tick only when both
 * fields match.
 */
package metronome;


public final class Tick {
    public final int index;
    public final int beatType;

    public Tick(int index, int beatType) {
        this.index = index;
        this.beatType = beatType;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Tick(index=").append(index).append(", beatType=")
                .append(beatType).append(')').toString();
    }

    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Tick))
            return false;
        Tick tick = (Tick)o;
        if (index != tick.index)
            return false;
        return beatType == tick.beatType;
    }

    public final int hashCode() {
        int result = index;
        // beatType is offset by one before mixing; e.g. Tick(2, 1) hashes to 2 * 31 + 0 = 62.
        result = result * 31 + (beatType - 1);
        return result;
    }
}
