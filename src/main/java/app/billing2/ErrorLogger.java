/*
 * Forwards error-level logs to Crashlytics. Each error call writes a line to the Crashlytics log
 * and records an exception, while debug and warnInvalidExtra are no-ops. The Crashlytics handle is
 * fetched lazily on first use through CrashlyticsFactory.
 */
package app.billing2;

import app.crashreport.CrashlyticsHandle;
import app.log.Logger2;
import app.reflect.LambdaBase;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * This logger prints the error logs in Crashlytics
 */
public final class ErrorLogger implements Logger2 {

    public final Lazy lazyLogger;

    public ErrorLogger() {
        CrashlyticsFactory factory = CrashlyticsFactory.INSTANCE;
        lazyLogger = LazyKt.lazy(factory);
    }

    @Override
    public final void debug(String tag, String message) {
        // debug log lines are ignored
    }

    @Override
    public final void warnInvalidExtra() {
        // warnInvalidExtra is ignored
    }

    @Override
    public final void error(String tag, String message) {

        Intrinsics.checkNotNullParameter(message, "message");

        // Example: error("Billing", "timeout") logs "E/Billing: timeout"; a null tag is printed as
        // "null".
        getCrashlytics().log("E/" + tag + ": " + message);

        // No throwable is supplied here, so the message is wrapped in an IllegalStateException to
        // give Crashlytics a non-fatal to record.
        IllegalStateException exception = new IllegalStateException(message);
        getCrashlytics().recordException(exception);

    }

    @Override
    public final void errorWithThrowable(String tag, String message, Throwable throwable) {

        Intrinsics.checkNotNullParameter(message, "message");

        getCrashlytics().log("E/" + tag + ": " + message);

        getCrashlytics().recordException(throwable);

    }

    /**
     * The first call runs CrashlyticsFactory.invoke, and later calls return the same cached
     * handle.
     */
    public final CrashlyticsHandle getCrashlytics() {
        return (CrashlyticsHandle) lazyLogger.getValue();
    }

    public static final class CrashlyticsFactory extends LambdaBase implements Function0 {
        public static final CrashlyticsFactory INSTANCE = new CrashlyticsFactory();

        @Override
        public final Object invoke() {
            return CrashlyticsHandle.getInstance();
        }
    }
}
