/*
 * Heartbeat sender that only writes a debug log line per heartbeat. It makes no network call.
 */
package sessions.kit;

import kotlin.jvm.internal.Intrinsics;
import app.log.Logger2;

public final class LogHeartbeatSender implements HeartbeatSender {
    public final Logger2 logger;

    public LogHeartbeatSender(Logger2 logger) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.logger = logger;
    }

    @Override
    public void send() {
        this.logger.debug("sessions-kit", "HeartbeatSenderLog#send()");
    }
}
