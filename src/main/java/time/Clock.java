/*
 * Reading the time through an interface lets each holder take whatever implementation it is given.
 */
package time;

/** The time source of the dynamic-screen SDK, in epoch milliseconds. */
public interface Clock {
    long now();
}
