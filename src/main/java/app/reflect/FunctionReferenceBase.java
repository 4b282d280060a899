/*
 * Property reference that is also a Mapper and takes its getter from the reflected object.
 * computeReflected returns this object, so unless the cached field is set to something else,
 * getGetter throws CallableAccessException. invoke goes through getGetter and fails the same way.
 */
package app.reflect;

import errors.CallableAccessException;

import sessions.kit.AndroidHeartbeatEmitter;

import app.transform.ChainedMapper;
import app.transform.KProperty;
import transform.Mapper;
import app.transform.ValueCallable;

public abstract class FunctionReferenceBase extends PropertyReference implements Mapper {

    // the arguments are ignored; this reference always describes the status property
    public FunctionReferenceBase(
        Object receiver, Class owner, String name, String signature, int isGet
    ) {
        super(ReflectionReference.NoReceiver.INSTANCE, AndroidHeartbeatEmitter.class, "status", "getStatus()Lcom/ralvalor/sdk/sessionskit/internal/HeartbeatEmitterAndroid$Status;", 0);
    }

    @Override
    public final ChainedMapper.MapperStep getGetter() {
        ValueCallable reflected = this.getReflected();
        // Delegating when the reflected object is this would loop back here, so it throws instead.
        if (reflected == this) {
            throw new CallableAccessException();
        } else {
            // Any other reflected object must be both a KProperty and a Mapper, or a cast fails.
            return ((Mapper)((KProperty)reflected)).getGetter();
        }
    }

    @Override
    public final ValueCallable computeReflected() {
        return this;
    }

    /**
     * The receiver argument is not used.
     */
    @Override
    public final Object invoke(Object receiver) {
        // The value is read through this reference's own getter.
        return this.getGetter().call();
    }

}
