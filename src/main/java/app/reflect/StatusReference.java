package app.reflect;

import sessions.kit.AndroidHeartbeatEmitter;

/**
 * Reference to the status property; every constructor argument is fixed.
 */
public final class StatusReference extends FunctionReferenceBase {

	public StatusReference() {
		super(ReflectionReference.NoReceiver.INSTANCE, AndroidHeartbeatEmitter.class, "status", "getStatus()Lcom/ralvalor/sdk/sessionskit/internal/HeartbeatEmitterAndroid$Status;", 0);
	}

}
