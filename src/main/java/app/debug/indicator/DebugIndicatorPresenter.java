/*
 * Keeps a view visible exactly while the observable state carries debug data, listening only
 * between window attach and detach.
 */
package app.debug.indicator;

import app.flow2.ScreenState;
import kotlin.jvm.internal.Intrinsics;
import sdk.state.ObservableState;

public final class DebugIndicatorPresenter implements WindowAttachListener {
    public final ObservableState debugManager;
    public final VisibilityListener listener;
    /**
     * One listener instance is kept so that detach removes the same object that attach added.
     */
    public final ObservableState.StateListener listeners;

    public DebugIndicatorPresenter(VisibilityListener listener, ObservableState debugManager) {
        Intrinsics.checkNotNullParameter(debugManager, "debugManager");
        this.listener = listener;
        this.debugManager = debugManager;
        this.listeners = new ObservableState.StateListener() {
            @Override
            public void onStateChanged(ScreenState newState) {
                // Each later change updates the visibility as attach does.
                ObservableState.DisplayState state = DebugIndicatorPresenter.this.debugManager.getState();
                DebugIndicatorPresenter.this.listener.setVisible(state.debugData != null);
            }
        };
    }

    @Override // app.debug.indicator.WindowAttachListener
    public final void onAttachedToWindow() {
        // Registering before reading the current state means a change landing between the two
        // steps is still delivered, so visibility cannot stay stale.
        this.debugManager.addListener(this.listeners);
        ObservableState.DisplayState state = this.debugManager.getState();
        this.listener.setVisible(state.debugData != null);
    }

    @Override // app.debug.indicator.WindowAttachListener
    public final void onDetachedFromWindow() {
        // Detach only unregisters; visibility stays at its last value.
        this.debugManager.removeListener(this.listeners);
    }
}
