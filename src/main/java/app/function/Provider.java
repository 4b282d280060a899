/*
 * A generic single-method supplier; LazyValue calls provide() at most once per successful call.
 */
package app.function;

/**
 * Supplies a value on request.
 */
public interface Provider<T> {
    T provide();
}
