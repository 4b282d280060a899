package app.dynamic.screen;

import app.ids.UuidGenerator;
import vb.a_2;
import app.reflect.f_2;

/**
 * Builds a UuidGenerator, kept in sessionStore and returned as UuidManager by getSenderRegistry.
 */
public final class SessionProvider2 extends f_2 implements a_2 {

    public static final SessionProvider2 INSTANCE;

    @Override
    public final Object a() {

        UuidGenerator sessionStore = new UuidGenerator();

        return sessionStore;
    }

    static {
        SessionProvider2 sessionProvider2 = new SessionProvider2();

        INSTANCE = sessionProvider2;

    }
}
