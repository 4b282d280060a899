/*
 * Stand-in for Crashlytics' metadata limits: a value is trimmed and cut to the maximum length.
 */
package crashdata;

public final class MetadataLimits {
    private MetadataLimits() {
    }

    public static String truncate(String value, int maxLength) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() > maxLength ? trimmed.substring(0, maxLength) : trimmed;
    }
}
