/*
 * Fills a static int table once, at class load, mapping seven positions of pt0.d_2.a() to case
 * numbers 1 through 7.
 */
package ads;

import ads.pt0;

// switch lookup table indexed by pt0.d_2 constants
public final class EnumSwitchMap {
    /**
     * Length equals the count returned by pt0.d_2.a(). Positions never assigned keep the default
     * 0, and the fixed writes up to position 6 need a length of at least seven.
     */
    public static final int[] mapping = new int[pt0.d_2.a().length];

    static {
        try {
            // For example, position 3 maps to 1 and position 0 maps to 6. Each write sits in its
            // own try, so a NoSuchFieldError skips only that one entry.
            mapping[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
