/*
 * Lazy initializer for AppGraph.eventState: returns an ObservableStateHolder seeded with a new
 * ScreenState and needs no graph input; the cached holder is the state given to several other
 * providers.
 */
package app.dynamic.screen;

import app.flow2.ScreenState;
import sdk.state.ObservableStateHolder;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;

public final class HttpConfigProvider extends LambdaBase implements Function0 {

    public static final HttpConfigProvider INSTANCE;

    @Override
    public final Object invoke() {

        ObservableStateHolder eventStateHolder = new ObservableStateHolder(new ScreenState());

        return eventStateHolder;
    }

    static {
        HttpConfigProvider httpConfigProvider = new HttpConfigProvider();

        INSTANCE = httpConfigProvider;

    }
}
