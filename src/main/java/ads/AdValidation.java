/*
 * Forwards to EnumChecks.checkNotNullParameter: 0 throws NullPointerException naming the
 * parameter, and any other int passes.
 */
package ads;

/**
 * Null check of an enum value held as an int (ordinal + 1), where 0 stands for null.
 */
public final class AdValidation {

    private AdValidation() {}

    public static void requireValid(int value, String name) {
        EnumChecks.checkNotNullParameter(value, name);
    }
}
