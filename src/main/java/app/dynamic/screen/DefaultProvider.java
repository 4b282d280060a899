package app.dynamic.screen;

import app.sollevik.pager.PageContainerManagerImpl;
import vb.a_2;
import app.reflect.f_2;

/**
 * Builds a new PageContainerManagerImpl with no dependencies; getSessions casts it to
 * PageContainerManager.
 */
public final class DefaultProvider extends f_2 implements a_2 {

    public static final DefaultProvider INSTANCE;

    @Override
    public final Object a() {

        PageContainerManagerImpl screenTracker = new PageContainerManagerImpl();

        return screenTracker;
    }

    static {
        DefaultProvider defaultProvider = new DefaultProvider();

        INSTANCE = defaultProvider;

    }
}
