/*
 * Holds a fixed cache lifetime, a shared ConfigLoader whose getConfig reads the
 * SolleVikSynchronizer from AppGraph on each call, and a one-method completion Callback.
 */
package app.flow2;

import androidx.annotation.NonNull;

import app.dynamic.screen.AppGraph;

import java.util.concurrent.TimeUnit;

public final class AppConfig {

    /**
     * 12 hours equals 43,200,000 milliseconds.
     */
    public static final long cacheDurationMillis = TimeUnit.HOURS.toMillis(12);

    public static final ConfigLoader INSTANCE = new ConfigLoader();

    public static final class ConfigLoader {

        @NonNull
        public final SolleVikSynchronizer getConfig() {
            // Throws ClassCastException if the graph's value is not a SolleVikSynchronizer.
            return (SolleVikSynchronizer) AppGraph.graph.solleVikApp.getValue();
        }
    }

    public interface Callback {
        void onComplete();
    }

}
