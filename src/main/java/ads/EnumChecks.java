/*
 * Throws NullPointerException for 0 and returns normally for every other int.
 */
package ads;

/**
 * Null check of an enum parameter held as an int (ordinal + 1), where 0 stands for null.
 */
public final class EnumChecks {

    private EnumChecks() {}

    public static void checkNotNullParameter(int value, String name) {
        // Only 0 fails, so negative or out-of-range values such as -1 pass.
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
