/*
 * Singleton comparator that orders Comparable values opposite to their natural order. reversed
 * hands back the AscendingComparator singleton, and null arguments are rejected.
 */
package util.sort;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class DescendingComparator implements Comparator {
    public static final DescendingComparator INSTANCE = new DescendingComparator();

    @Override
    public final int compare(Object a, Object b) {
        Intrinsics.checkNotNullParameter((Comparable) a, "a");
        Intrinsics.checkNotNullParameter((Comparable) b, "b");
        // Swapping the operands rather than negating the result avoids overflow when compareTo
        // returns Integer.MIN_VALUE.
        return ((Comparable) b).compareTo((Comparable) a);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator<?>) AscendingComparator.INSTANCE;
    }
}
