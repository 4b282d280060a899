package app.dynamic.screen;

import app.time.ClockImpl;
import vb.a_2;
import app.reflect.f_2;

/**
 * Builds a ClockImpl with no dependencies; getStorage and AssetPerformanceProvider read it as
 * Clock.
 */
public final class TimeManagerProvider extends f_2 implements a_2 {

    public static final TimeManagerProvider INSTANCE;

    @Override
    public final Object a() {

        ClockImpl storage = new ClockImpl();

        return storage;
    }

    static {
        TimeManagerProvider timeManagerProvider = new TimeManagerProvider();

        INSTANCE = timeManagerProvider;

    }
}
