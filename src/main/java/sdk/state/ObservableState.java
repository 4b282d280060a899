/*
 * Contract for a holder of one ScreenState that notifies listeners of new states and resolves a
 * long value with a fallback.
 */
package sdk.state;

import app.flow2.ScreenState;

public interface ObservableState {
    public interface StateListener {
        void onStateChanged(ScreenState state);
    }

    void addListener(StateListener listener);

    ScreenState getState();

    void removeListener(StateListener listener);

    void setState(ScreenState newState);

    long resolveLong(long defaultValue);
}
