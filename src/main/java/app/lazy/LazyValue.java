/*
 * Caches one value behind a synchronized get(), so concurrent first callers run provide() only
 * once.
 */
package app.lazy;

import app.function.Provider;

/**
 * Asks its provider once, on the first get(), and returns that value from then on.
 */
public final class LazyValue<T> {
    private Provider<T> provider;
    private T value;

    public LazyValue(Provider<T> provider) {
        this.provider = provider;
    }

    public synchronized T get() {
        if (provider != null) {
            value = provider.provide();
            // Cleared only after provide() returns: a null result is cached like any other, and a
            // thrown exception leaves the provider in place for the next get().
            provider = null;
        }
        return value;
    }
}
