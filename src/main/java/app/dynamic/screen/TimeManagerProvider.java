/*
 * Lazy initializer for AppGraph.timeService: a new ClockImpl, used by AssetPerformanceProvider and
 * returned by GraphAccessor.getStorage as a Clock.
 */
package app.dynamic.screen;

import app.time.ClockImpl;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;

public final class TimeManagerProvider extends LambdaBase implements Function0 {

    public static final TimeManagerProvider INSTANCE;

    @Override
    public final Object invoke() {

        ClockImpl storage = new ClockImpl();

        return storage;
    }

    static {
        TimeManagerProvider timeManagerProvider = new TimeManagerProvider();

        INSTANCE = timeManagerProvider;

    }
}
