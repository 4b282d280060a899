package app.reflect;

import sessions.kit.AndroidHeartbeatEmitter;

/**
 * Adds no behaviour; only forwards the fixed status-property values to its base.
 */
public abstract class PropertyReference extends PropertyReferenceBase {

    // the arguments are ignored; this reference always describes the status property
    public PropertyReference(Object receiver, Class owner, String name, String signature, int isGetter) {
        super(ReflectionReference.NoReceiver.INSTANCE, AndroidHeartbeatEmitter.class, "status", "getStatus()Lcom/ralvalor/sdk/sessionskit/internal/HeartbeatEmitterAndroid$Status;", 0);
    }

}
