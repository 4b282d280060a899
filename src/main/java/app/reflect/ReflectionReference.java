/*
 * Describes a referenced property by receiver, owner class, name, JVM signature and top-level
 * flag, and caches the object it reflects. getReflected calls computeReflected on first use and
 * stores the result. The cache field is transient, so after deserialization it is computed again.
 * getOwner chooses ClassReference for top-level owners, JavaClassReference otherwise, and null
 * when no owner was set.
 */
package app.reflect;

import java.io.Serializable;

import sessions.kit.AndroidHeartbeatEmitter;

import transform.DeclarationContainer;
import app.transform.ValueCallable;

public abstract class ReflectionReference implements ValueCallable, Serializable {
    public final Object receiver;

    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean topLevel;

    public transient ValueCallable reflected;

    /**
     * With owner null, getOwner returns null.
     */
    public ReflectionReference() {
        receiver = NoReceiver.INSTANCE;
        owner = null;
        name = null;
        signature = null;
        topLevel = false;
    }

    // always describes the status property of the heartbeat emitter
    public ReflectionReference(boolean topLevel) {
        receiver = NoReceiver.INSTANCE;
        owner = AndroidHeartbeatEmitter.class;
        name = "status";
        signature = "getStatus()Lcom/ralvalor/sdk/sessionskit/internal/HeartbeatEmitterAndroid$Status;";
        this.topLevel = topLevel;
    }

    /**
     * Placeholder receiver for references without a bound receiver; one shared instance.
     */
    public static final class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();

        /**
         * Deserialization returns the shared instance, so identity checks against INSTANCE still
         * hold.
         */
        private Object readResolve() {
            return INSTANCE;
        }
    }

    public abstract ValueCallable computeReflected();

    public final ValueCallable getReflected() {
        ValueCallable reflected = this.reflected;
        // A null result is not cached, so computeReflected would run again on every call.
        if (reflected == null) {
            reflected = this.computeReflected();
            this.reflected = reflected;
        }

        return reflected;
    }

    public final DeclarationContainer getOwner() {
        Class owner = this.owner;
        if (owner == null) {
            return (DeclarationContainer)null;
        } else {
            // The topLevel flag alone picks the wrapper type.
            return this.topLevel ? new ClassReference(owner) : (DeclarationContainer)new JavaClassReference(owner);
        }
    }

}
