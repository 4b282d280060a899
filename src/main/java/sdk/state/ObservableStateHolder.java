/*
 * Holds one ScreenState and pushes every value passed to setState to the listeners in registration
 * order, even when the new value equals the old one.
 */
package sdk.state;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import app.flow2.ScreenState;

public final class ObservableStateHolder implements ObservableState {
    public ScreenState state;

    public final ArrayList<StateListener> listeners;

    @Override
    public final void setState(ScreenState state) {
        this.state = state;
        for (StateListener listener : this.listeners) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public final ScreenState getState() {
        return this.state;
    }

    @Override
    public final long resolveLong(long defaultValue) {
        // Returns the state's durationMillis when set, and otherwise the caller's default. For
        // example, a null duration with resolveLong(300) gives 300.
        Long durationMillis = this.state.durationMillis;
        return durationMillis != null ? durationMillis.longValue() : defaultValue;
    }

    @Override
    public final void addListener(StateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // A listener that is already registered is not added again, so it is called once per
        // setState.
        if (this.listeners.contains(listener)) {
            return;
        }
        this.listeners.add(listener);
    }

    @Override
    public final void removeListener(StateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.remove(listener);
    }

    public ObservableStateHolder(ScreenState state) {
        this.state = state;
        this.listeners = new ArrayList<>();
    }
}
