/*
 * Adds a suppressed exception to another. It calls Throwable.addSuppressed directly when the
 * platform level read by SdkVersion is 19 or higher or cannot be read, and otherwise defers to the
 * inherited ThrowableSuppressor behaviour.
 */
package platform.compat;

import app.throwable.ThrowableSuppressor;

public class ThrowableCompat extends ThrowableSuppressor {
    @Override
    public final void addSuppressedSafely(Throwable throwable, Throwable throwable2) {
        if (SdkVersion.sdkInt == null || SdkVersion.sdkInt.intValue() >= 19) {
            throwable.addSuppressed(throwable2);
        } else {
            super.addSuppressedSafely(throwable, throwable2);
        }
    }

    public static final class SdkVersion {
        // Read reflectively; null when not running on Android or the value is not positive
        public static final Integer sdkInt;

        static {
            Integer n = null;
            Integer n3;
            try {
                // Reflection keeps the class loadable off Android; a missing class or field, or
                // any other failure, is caught and leaves the value null.
                Object object = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (object instanceof Integer) {
                    n3 = (Integer) object;
                } else {
                    n3 = null;
                }
            }
            catch (Throwable throwable) {
                n3 = null;
            }
            sdkInt = n3 != null && n3.intValue() > 0 ? n3 : n;
        }
    }

}
