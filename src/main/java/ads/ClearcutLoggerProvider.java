/*
 * Builds a logger from five injected providers. Each get call reads context, log source, client
 * version info, version number and endpoint fresh, creates a new logger over a backend for the
 * context, and, only if the logger is enabled, writes these values into its pending event. A null
 * anywhere in that event chain is reported instead of thrown, and the logger is returned either
 * way.
 */
package ads;

import android.content.Context;

import core.Services;

public final class ClearcutLoggerProvider implements InstanceFactory {
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<String> logSourceProvider;
    public final InstanceProvider<VersionInfo> clientInfoProvider;
    public final InstanceProvider<Integer> versionProvider;
    public final InstanceProvider<String> endpointProvider;

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        String logSource = logSourceProvider.get();
        VersionInfo clientInfo = clientInfoProvider.get();
        // Unboxing happens outside the try block, so a null from versionProvider throws here.
        int version = versionProvider.get().intValue();
        String endpoint = endpointProvider.get();

        ClearcutLogger logger = new ClearcutLogger(new LoggerBackend(context));

        ClientVersion clientVersion = new ClientVersion();

        clientVersion.versionCode = clientInfo.versionCode;
        clientVersion.secondaryVersionCode = clientInfo.secondaryVersionCode;
        // The bundle type is 0 for a bundled client and 2 otherwise.
        clientVersion.bundleType = clientInfo.clientBundled ? 0 : 2;

        // Holds the logger's monitor so the event fields are changed together for other code that
        // locks the same logger.
        synchronized (logger) {
            if (logger.enabled) {
                try {
                    LogEvent event = logger.event;
                    event.appInfo.version = version;
                    RequestInfo requestInfo = event.requestInfo;
                    requestInfo.logSource = logSource;
                    requestInfo.clientVersion = clientVersion;
                    event.endpoint = endpoint;
                } catch (NullPointerException e) {
                    Services.INSTANCE.exceptionReporter.report(e, "AdMobClearcutLogger.modify");
                }
            }
        }

        return logger;
    }

    public ClearcutLoggerProvider(InstanceProvider<Context> contextProvider,
                                  InstanceProvider<String> logSourceProvider, InstanceProvider<VersionInfo> clientInfoProvider,
                                  InstanceProvider<Integer> versionProvider, InstanceProvider<String> endpointProvider) {
        this.contextProvider = contextProvider;
        this.logSourceProvider = logSourceProvider;
        this.clientInfoProvider = clientInfoProvider;
        this.versionProvider = versionProvider;
        this.endpointProvider = endpointProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static ClearcutLoggerProvider create(InstanceProvider<Context> contextProvider,
                                                InstanceProvider<String> logSourceProvider, InstanceProvider<VersionInfo> clientInfoProvider,
                                                InstanceProvider<Integer> versionProvider,
                                                InstanceProvider<String> endpointProvider) {
        return new ClearcutLoggerProvider(contextProvider, logSourceProvider, clientInfoProvider, versionProvider, endpointProvider);
    }
}
