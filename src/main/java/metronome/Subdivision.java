/*
 * An immutable pair of an index and a label string, compared by both fields. Six static lists hold
 * the subdivisions for each tick duration, and each entry's index equals its position in its list.
 * The nested factory picks one list from a TimeSignature's tickDuration. The lists are shared
 * static objects, so every caller gets the same instance and must not modify it.
 */
package metronome;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Subdivision {
    public final int index;
    public final String label;

    public Subdivision(int index, String label) {
        this.index = index;
        this.label = label;
    }

    /**
     * A single stateless factory; the result of subdivisionsFor depends only on its argument.
     */
    public static final SubdivisionFactory factory =
            new SubdivisionFactory();

    /**
     * The whole, half, quarter and eighth lists each hold 21 entries with indices 0 to 20. The
     * sixteenth list holds 9 and the thirty-second list 1, so the largest valid index depends on
     * tickDuration.
     */
    public static final List<Subdivision> wholeSubdivisions = CollectionsKt.listOf(
            new Subdivision(0, "\ue900"),
            new Subdivision(1, "\ue901"),
            new Subdivision(2, "\ue902"),
            new Subdivision(3, "\ue903"),
            new Subdivision(4, "\ue904"),
            new Subdivision(5, "\ue905"),
            new Subdivision(6, "\ue906"),
            new Subdivision(7, "\ue907"),
            new Subdivision(8, "\ue908"),
            new Subdivision(9, "\ue909"),
            new Subdivision(10, "\ue90a"),
            new Subdivision(11, "\ue90b"),
            new Subdivision(12, "\ue90c"),
            new Subdivision(13, "\ue90d"),
            new Subdivision(14, "\ue90e"),
            new Subdivision(15, "\ue90f"),
            new Subdivision(16, "\ue910"),
            new Subdivision(17, "\ue911"),
            new Subdivision(18, "\ue912"),
            new Subdivision(19, "\ue913"),
            new Subdivision(20, "\ue914"));

    /**
     * Labels continue in sequence from the end of wholeSubdivisions, and no label is reused across
     * the six lists.
     */
    public static final List<Subdivision> halfSubdivisions = CollectionsKt.listOf(
            new Subdivision(0, "\ue915"),
            new Subdivision(1, "\ue916"),
            new Subdivision(2, "\ue917"),
            new Subdivision(3, "\ue918"),
            new Subdivision(4, "\ue919"),
            new Subdivision(5, "\ue91a"),
            new Subdivision(6, "\ue91b"),
            new Subdivision(7, "\ue91c"),
            new Subdivision(8, "\ue91d"),
            new Subdivision(9, "\ue91e"),
            new Subdivision(10, "\ue91f"),
            new Subdivision(11, "\ue920"),
            new Subdivision(12, "\ue921"),
            new Subdivision(13, "\ue922"),
            new Subdivision(14, "\ue923"),
            new Subdivision(15, "\ue924"),
            new Subdivision(16, "\ue925"),
            new Subdivision(17, "\ue926"),
            new Subdivision(18, "\ue927"),
            new Subdivision(19, "\ue928"),
            new Subdivision(20, "\ue929"));

    public static final List<Subdivision> quarterSubdivisions = CollectionsKt.listOf(
            new Subdivision(0, "\ue92a"),
            new Subdivision(1, "\ue92b"),
            new Subdivision(2, "\ue92c"),
            new Subdivision(3, "\ue92d"),
            new Subdivision(4, "\ue92e"),
            new Subdivision(5, "\ue92f"),
            new Subdivision(6, "\ue930"),
            new Subdivision(7, "\ue931"),
            new Subdivision(8, "\ue932"),
            new Subdivision(9, "\ue933"),
            new Subdivision(10, "\ue934"),
            new Subdivision(11, "\ue935"),
            new Subdivision(12, "\ue936"),
            new Subdivision(13, "\ue937"),
            new Subdivision(14, "\ue938"),
            new Subdivision(15, "\ue939"),
            new Subdivision(16, "\ue93a"),
            new Subdivision(17, "\ue93b"),
            new Subdivision(18, "\ue93c"),
            new Subdivision(19, "\ue93d"),
            new Subdivision(20, "\ue93e"));

    public static final List<Subdivision> eighthSubdivisions = CollectionsKt.listOf(
            new Subdivision(0, "\ue93f"),
            new Subdivision(1, "\ue940"),
            new Subdivision(2, "\ue941"),
            new Subdivision(3, "\ue942"),
            new Subdivision(4, "\ue943"),
            new Subdivision(5, "\ue944"),
            new Subdivision(6, "\ue945"),
            new Subdivision(7, "\ue946"),
            new Subdivision(8, "\ue947"),
            new Subdivision(9, "\ue948"),
            new Subdivision(10, "\ue949"),
            new Subdivision(11, "\ue94a"),
            new Subdivision(12, "\ue94b"),
            new Subdivision(13, "\ue94c"),
            new Subdivision(14, "\ue94d"),
            new Subdivision(15, "\ue94e"),
            new Subdivision(16, "\ue94f"),
            new Subdivision(17, "\ue950"),
            new Subdivision(18, "\ue951"),
            new Subdivision(19, "\ue952"),
            new Subdivision(20, "\ue953"));

    /**
     * Only indices 0 to 8 exist here, so a higher index that is valid for longer durations has no
     * entry.
     */
    public static final List<Subdivision> sixteenthSubdivisions = CollectionsKt.listOf(
            new Subdivision(0, "\ue954"),
            new Subdivision(1, "\ue955"),
            new Subdivision(2, "\ue956"),
            new Subdivision(3, "\ue957"),
            new Subdivision(4, "\ue958"),
            new Subdivision(5, "\ue959"),
            new Subdivision(6, "\ue95a"),
            new Subdivision(7, "\ue95b"),
            new Subdivision(8, "\ue95c"));

    /**
     * With a tickDuration of 32, index 0 is the only choice.
     */
    public static final List<Subdivision> thirtySecondSubdivisions = CollectionsKt.listOf(
            new Subdivision(0, "\ue95d"));

    public static final class SubdivisionFactory {
        /**
         * Only tickDuration is checked, against 1, 2, 4, 8, 16 and 32, and tickCount is ignored,
         * so 3/8 and 7/8 get the same list. Any other duration, such as 3 or 0, throws with the
         * signature's toString in the message.
         */
        public final List<Subdivision> subdivisionsFor(
                TimeSignature timeSignature) {
            switch (timeSignature.tickDuration) {
                case 1 -> {
                    return wholeSubdivisions;
                }
                case 2 -> {
                    return halfSubdivisions;
                }
                case 4 -> {
                    return quarterSubdivisions;
                }
                case 8 -> {
                    return eighthSubdivisions;
                }
                case 16 -> {
                    return sixteenthSubdivisions;
                }
                case 32 -> {
                    return thirtySecondSubdivisions;
                }
                default -> {
                    throw new IllegalArgumentException("Unsupported time signature. Found " + timeSignature);
                }
            }
        }
    }

    @Override
    public final String toString() {
        return new StringBuilder("Subdivision(index=").append(index).append(", label=").append(label)
                .append(')').toString();
    }

    /**
     * Intrinsics.areEqual compares the labels with equals and tolerates null on either side.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Subdivision)) {
            return false;
        }
        Subdivision other = (Subdivision) o;
        if (index != other.index) {
            return false;
        }
        if (!Intrinsics.areEqual(label, other.label)) {
            return false;
        }
        return true;
    }

    /**
     * Computes index * 31 + label.hashCode(), so a null label throws here; e.g. index 2 with a
     * label hashing to h gives 62 + h.
     */
    @Override
    public final int hashCode() {
        int i = 0;
        i = index;
        i = ((i * 31) + label.hashCode());

        return i;
    }
}
