/*
 * Single-method contract that implementations fulfil by sending one heartbeat per call.
 */
package sessions.kit;

/**
 * Sends one heartbeat per call.
 */
public interface HeartbeatSender {
    void send();
}
