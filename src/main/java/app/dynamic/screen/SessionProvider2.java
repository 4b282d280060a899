/*
 * Lazy initializer for AppGraph.sessionStore; returns a new UuidGenerator, needing no graph input,
 * which GraphAccessor.getSenderRegistry casts to UuidManager.
 */
package app.dynamic.screen;

import app.ids.UuidGenerator;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;

public final class SessionProvider2 extends LambdaBase implements Function0 {

    public static final SessionProvider2 INSTANCE;

    @Override
    public final Object invoke() {

        UuidGenerator sessionStore = new UuidGenerator();

        return sessionStore;
    }

    static {
        SessionProvider2 sessionProvider2 = new SessionProvider2();

        INSTANCE = sessionProvider2;

    }
}
