/*
 * A single start() call that takes no arguments and returns nothing.
 */
package app.flow;

/** Something the app starts once, such as the tracking of page container flows. */
public interface Flow {
    void start();
}
