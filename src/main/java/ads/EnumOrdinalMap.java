/*
 * Holds three static int lookup tables that map an index to a case number from 1 to 3, with every
 * unassigned slot left at 0. The static initializer sizes each table from the length of the array
 * that androidx.fragment.app.q0.d returns for the given argument. Each store has its own try that
 * swallows NoSuchFieldError, so such an error skips only that entry.
 */
package ads;

public final class EnumOrdinalMap {
    public static final int[] mapFiveA = new int[androidx.fragment.app.q0.d(5).length];
    public static final int[] mapFiveB;
    public static final int[] mapSix;

    static {
        try {
            mapFiveA[1] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            mapFiveA[3] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            mapFiveA[2] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        // A separate array from the same sizing call: here indices 1, 2 and 3 map to 1, 2 and 3 in
        // order, while mapFiveA sends 3 to 2 and 2 to 3.
        mapFiveB = new int[androidx.fragment.app.q0.d(5).length];
        try {
            mapFiveB[1] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            mapFiveB[2] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            mapFiveB[3] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        // Sized with argument 6; indices 1, 3 and 4 get 1, 2 and 3, so slots 0 and 2 stay 0.
        mapSix = new int[androidx.fragment.app.q0.d(6).length];
        try {
            mapSix[1] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            mapSix[3] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            mapSix[4] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
