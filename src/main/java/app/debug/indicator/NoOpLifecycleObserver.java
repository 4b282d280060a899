/*
 * Does nothing on attach or detach; the factory returns it for views in edit mode.
 */
package app.debug.indicator;

public final class NoOpLifecycleObserver implements WindowAttachListener {
    @Override // app.debug.indicator.WindowAttachListener
    public final void onAttachedToWindow() {
    }

    @Override // app.debug.indicator.WindowAttachListener
    public final void onDetachedFromWindow() {
    }
}
