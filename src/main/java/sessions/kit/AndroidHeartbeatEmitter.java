/*
 * Emits periodic heartbeats on the main thread while the app is in the foreground. Status moves
 * through a small state machine. DEAD becomes ALIVE on foreground, and that move emits at once and
 * starts the periodic loop. ALIVE becomes ALIVE_BUT_DYING on background and posts dyingAction
 * after dyingDelayMillis. ALIVE_BUT_DYING returns to ALIVE on foreground, and the pending action
 * is cancelled. Heartbeats keep firing while ALIVE_BUT_DYING, since HeartbeatRunnable stops only
 * on DEAD.
 */
package sessions.kit;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import app.game.ui.DeferredAction;
import app.lifecycle.LifecycleValueHolder;
import app.log.Logger2;
import app.reflect.StatusReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AndroidHeartbeatEmitter implements HeartbeatEmitter {

    /**
     * A single property reference, passed as the property argument when reading and writing the
     * status holder.
     */
    public static final KProperty<Object>[] PROPERTIES;

    public final long periodMillis;
    public final long dyingDelayMillis;
    public final Logger2 logger;
    public final ArrayList<Listener> listeners;

    /**
     * Bound to the main looper, so heartbeats and the dying action run on the main thread.
     */
    public final Handler handler;

    /**
     * Reposts itself every periodMillis; the same instance is shared across starts.
     */
    public final HeartbeatRunnable emitRunnable;

    // Posted when the app goes to background, cancelled when it comes back.
    public DeferredAction dyingAction;
    public final LifecycleValueHolder<Status> statusHolder;



    public AndroidHeartbeatEmitter(long periodMillis, long dyingDelayMillis, Logger2 logger) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.periodMillis = periodMillis;
        this.dyingDelayMillis = dyingDelayMillis;
        this.logger = logger;
        this.listeners = new ArrayList<>();
        this.handler = new Handler(Looper.getMainLooper());
        this.emitRunnable = new HeartbeatRunnable(this);
        this.dyingAction = new DeferredAction(this, 2);
        this.statusHolder = new LifecycleValueHolder<Status>() {};
    }

    static {
        KProperty[] propertyRefs = new KProperty[1];
        StatusReference statusReference = new StatusReference();
        Reflection.property1(statusReference);
        propertyRefs[0] = statusReference;
        PROPERTIES = propertyRefs;
    }

    public enum Status {
        DEAD,
        ALIVE,
        ALIVE_BUT_DYING
    }

    /**
     * Reads the status held in statusHolder after checking the holder and property are non-null.
     */
    public final Status getStatus() {
        LifecycleValueHolder<Status> lifecycleValueHolder = this.statusHolder;
        KProperty<Object> property = PROPERTIES[0];
        Objects.requireNonNull(lifecycleValueHolder);
        Intrinsics.checkNotNullParameter(property, "property");
        return lifecycleValueHolder.value;
    }

    /**
     * Replaces the held status and logs the old and new values. It does not validate the
     * transition.
     */
    public final void setStatus(Status status) {
        LifecycleValueHolder<Status> lifecycleValueHolder = this.statusHolder;
        KProperty<Object> property = PROPERTIES[0];
        Objects.requireNonNull(lifecycleValueHolder);
        Intrinsics.checkNotNullParameter(property, "property");
        Status status2 = lifecycleValueHolder.value;
        lifecycleValueHolder.value = status;
        this.logger.debug("sessions-kit", "HeartbeatEmitterAndroid status changed from " + status2 + " to " + status);
    }

    @Override
    public void addListener(Listener listener) {
        // A listener already present by equals is not added a second time, so it is notified once
        // per heartbeat.
        if (this.listeners.contains(listener)) {
            return;
        }
        this.listeners.add(listener);
    }

    @Override
    public void onAppBackground() {
        // Ordinal 1 is ALIVE; a background move while DEAD or ALIVE_BUT_DYING is ignored.
        if (getStatus().ordinal() != 1) {
            return;
        }
        checkStatus(Status.ALIVE);
        setStatus(Status.ALIVE_BUT_DYING);
        this.handler.postDelayed(this.dyingAction, this.dyingDelayMillis);
    }

    @Override
    public void onAppForeground() {
        int ordinal = getStatus().ordinal();
        // Ordinal 0 is DEAD and ordinal 2 is ALIVE_BUT_DYING. A foreground move while already
        // ALIVE falls through and does nothing.
        if (ordinal == 0) {
            checkStatus(Status.DEAD);
            setStatus(Status.ALIVE);
            // Emits the first heartbeat right away; the runnable then schedules the following
            // ones.
            this.emitRunnable.run();
        } else if (ordinal != 2) {
        } else {
            checkStatus(Status.ALIVE_BUT_DYING);
            // Cancels the pending dying action so the status is not moved on after the app came
            // back.
            this.handler.removeCallbacks(this.dyingAction);
            setStatus(Status.ALIVE);
        }
    }

    /**
     * Guards each transition. A mismatch throws IllegalStateException naming the expected and
     * actual status.
     */
    public final void checkStatus(Status expected) {
        if (getStatus() != expected) {
            throw new IllegalStateException("Was expecting status " + expected + " but was in status " + getStatus());
        }
    }

}
