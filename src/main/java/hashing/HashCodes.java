/*
 * Folds one field into a running hash per call; a null field adds 0, so combine(null, 1, 31) gives
 * 31.
 */
package hashing;

public final class HashCodes {
    private HashCodes() {
    }

    /** One step of a field-by-field hash: (hash + value's hash) * multiplier. */
    public static int combine(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
