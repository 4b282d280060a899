package app.lifecycle;

import sessions.kit.AndroidHeartbeatEmitter;

/**
 * Until it is set, value holds a Status whatever V is. Reading it as another type throws
 * ClassCastException.
 */
public abstract class LifecycleValueHolder<V> {

  // Starts out holding the DEAD status.
  public V value = (V) AndroidHeartbeatEmitter.Status.DEAD;
}
