/*
 * Keeps the service's numeric error code both in the message text and in errorCode for callers.
 */
package flowapi;

/**
 * A failed review request or launch, with the service's error code.
 */
public final class FlowException extends Exception {
    public final int errorCode;

    public FlowException(int errorCode) {
        super("Review flow error: " + errorCode);
        this.errorCode = errorCode;
    }
}
