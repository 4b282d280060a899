/*
 * Callbacks for a view being attached to and detached from its window.
 */
package app.debug.indicator;

public interface WindowAttachListener {
    void onAttachedToWindow();

    void onDetachedFromWindow();
}
