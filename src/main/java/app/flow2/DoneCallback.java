/*
 * Defines a no-argument completion callback and a shared NO_OP instance whose onDone does nothing,
 * usable wherever a callback is required but no action should follow.
 */
package app.flow2;

import androidx.annotation.NonNull;

public interface DoneCallback {
    void onDone();

    public final static class Instances {
        @NonNull
        public static final Instances INSTANCE = new Instances();

        @NonNull
        public static final DoneCallback NO_OP = new DoneCallback() {
            @Override
            public void onDone() {
            }
        };

    }
}
