package app.dynamic.screen;

import app.flow2.ScreenState;
import sdk.state.ObservableStateHolder;
import vb.a_2;
import app.reflect.f_2;

/**
 * Builds an ObservableStateHolder starting from a new ScreenState. Several providers cast it to
 * ObservableState.
 */
public final class HttpConfigProvider extends f_2 implements a_2 {

    public static final HttpConfigProvider INSTANCE;

    @Override
    public final Object a() {

        ObservableStateHolder eventStateHolder = new ObservableStateHolder(new ScreenState());

        return eventStateHolder;
    }

    static {
        HttpConfigProvider httpConfigProvider = new HttpConfigProvider();

        INSTANCE = httpConfigProvider;

    }
}
