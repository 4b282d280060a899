/*
 * Marker interface with no methods, plus a shared, empty NO_OP instance.
 */
package app.flow2;

import androidx.annotation.NonNull;

public interface NoOpHolder {
    final class Instances {
        @NonNull
        public static final Instances INSTANCE = new Instances();

        @NonNull
        public static final NoOpHolder NO_OP = new NoOpHolder() {
        };
    }

}
