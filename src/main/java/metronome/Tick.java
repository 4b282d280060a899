package metronome;

import androidx.fragment.app.q0;

/**
 * Two ticks are equal only when both index and beatType match; hashCode is built from the same two
 * fields.
 */
public final class Tick {
    public final int index;
    public final int beatType;

    public Tick(int index, int beatType) {
        this.index = index;
        this.beatType = beatType;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.c_2.b("Tick(index=").append(index).append(", beatType=")
                .append(ValueMappers.beatName(beatType)).append(')').toString();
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
        result = result * 31 + q0.c(beatType);
        return result;
    }
}
