/*
 * Kotlin standard-library property reference to the heartbeat emitter's status property. It has no
 * bound receiver and is identified by its name and getter signature.
 */
package app.reflect;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference1Impl;

import sessions.kit.AndroidHeartbeatEmitter;

public final class StatusReference extends PropertyReference1Impl {

	public StatusReference() {
		super(CallableReference.NO_RECEIVER, AndroidHeartbeatEmitter.class, "status", "getStatus()Lcom/ralvalor/sdk/sessionskit/internal/HeartbeatEmitterAndroid$Status;", 0);
	}

}
