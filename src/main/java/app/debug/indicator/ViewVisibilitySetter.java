/*
 * Applies a visible flag to the debug indicator view.
 */
package app.debug.indicator;

import com.ralvalor.android.sdk.dynamic_screen.internal.debug_indicator_view.DebugIndicatorView;

import java.util.Objects;

public final class ViewVisibilitySetter implements VisibilityListener {
    public final DebugIndicatorView view;

    public ViewVisibilitySetter(DebugIndicatorView view) {
        this.view = view;
    }

    @Override // app.debug.indicator.VisibilityListener
    public final void setVisible(boolean visible) {
        DebugIndicatorView debugIndicatorView = this.view;
        int defaultState = DebugIndicatorView.defaultState;
        Objects.requireNonNull(debugIndicatorView);
        // 0 and 8 are Android's VISIBLE and GONE, so a hidden indicator takes up no layout space.
        debugIndicatorView.setVisibility(visible ? 0 : 8);
    }
}
