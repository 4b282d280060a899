/*
 * Declares one no-argument call whose result is typed Object, not R.
 */
package app.transform;

public interface ValueCallable<R> {
    Object call();
}
