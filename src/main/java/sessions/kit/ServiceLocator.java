/*
 * Builds the heartbeat emitter, sender and logger on demand through LazyValue, using the config
 * and session settings given to the constructor. The debug flag chooses the variants. In debug
 * builds the logger is a LogcatLogger, and the sender is a composite that logs each heartbeat
 * before posting it over HTTP. Other builds use a NoOpLogger and the HTTP sender alone. The
 * emitter takes its period and dying delay from the settings, and both the emitter and sender
 * obtain their logger through getLogger.
 */
package sessions.kit;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Objects;

import config.BaseConfig;
import app.function.Provider;
import app.lazy.LazyValue;
import app.log.LogcatLogger;
import app.log.Logger2;
import app.log.NoOpLogger;
import app.reflect.LambdaBase;
import sessionsettings.Settings;

public final class ServiceLocator {
    public static ServiceLocator instance;

    public final BaseConfig config;
    public final Settings settings;


    public final LazyValue<HeartbeatEmitter> emitterLazy;
    public final LazyValue<HeartbeatSender> senderLazy;
    public final LazyValue<Logger2> loggerLazy;


    public ServiceLocator(final BaseConfig config, Settings settings) {
        this.config = config;
        this.settings = settings;

        class EmitterFactory extends LambdaBase implements Provider<HeartbeatEmitter> {
            @Override
            public final HeartbeatEmitter provide() {
                ServiceLocator locator = ServiceLocator.this;
                Objects.requireNonNull(locator);

                Settings locatorSettings = locator.settings;
                // Settings are read when the factory runs, not when the locator is constructed.
                long periodMillis = locatorSettings.periodMillis;
                long dyingDelayMillis = locatorSettings.dyingDelayMillis;
                Logger2 logger = locator.getLogger();

                return new AndroidHeartbeatEmitter(periodMillis, dyingDelayMillis, logger);
            }
        }

        this.emitterLazy = new LazyValue<>(new EmitterFactory());

        class SenderFactory extends LambdaBase implements Provider<HeartbeatSender> {
            @Override
            public final HeartbeatSender provide() {
                ServiceLocator ss = ServiceLocator.this;
                HeartbeatSender httpSender = new HttpHeartbeatSender(ss.config, ss.settings.httpClient, ss.getLogger());
                // Debug builds also log every heartbeat.
                if(ss.config.debug){
                    // The log sender comes first, so its line is written before the HTTP request
                    // is enqueued.
                    List<HeartbeatSender> list = CollectionsKt.listOf(new HeartbeatSender[]{new LogHeartbeatSender(ss.getLogger()), httpSender});
                    return new CompositeHeartbeatSender(list);
                }

                return httpSender;
            }
        }

        this.senderLazy = new LazyValue<>(new SenderFactory());

        class LoggerFactory extends LambdaBase implements Provider<Logger2> {
            @Override
            public final Logger2 provide() {
                // Chooses the logger from the debug flag, so release builds drop all sessions-kit
                // debug output.
                return 
                    ServiceLocator.this.config.debug ? new LogcatLogger() : new NoOpLogger();
            }
        }

        this.loggerLazy = new LazyValue<>(new LoggerFactory());
    }

    public final Logger2 getLogger() {
        // Casts the value supplied by loggerLazy to Logger2.
        return (Logger2) this.loggerLazy.get();
    }
}
