/*
 * Singleton comparator that orders Comparable values by their natural order. Its reversed method
 * hands back the DescendingComparator singleton instead of wrapping this one, and null arguments
 * are rejected.
 */
package util.sort;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class AscendingComparator implements Comparator {
    public static final AscendingComparator INSTANCE = new AscendingComparator();

    @Override
    public final int compare(Object a, Object b) {
        Intrinsics.checkNotNullParameter((Comparable) a, "a");
        Intrinsics.checkNotNullParameter((Comparable) b, "b");
        return ((Comparable) a).compareTo((Comparable) b);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator<?>) DescendingComparator.INSTANCE;
    }
}
