package filter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Filter on the entry stored under a key, matched by {@link MatchMode}.
 * */
public final class KeyValueFilter extends ActionFilter {
    public final String key;
    public final MatchMode matchMode;

    /**
     * A null key or null match mode throws before any field is set.
     */
    public KeyValueFilter(String key, MatchMode matchMode) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(matchMode, "value");
        this.key = key;
        this.matchMode = matchMode;
    }

    public enum MatchMode {
        TRUE,
        FALSE,
        ANY
    }
}
