/*
 * Checked exception for failed requests, carrying either a cause under the message "Network
 * failure" or a given text.
 */
package app.net;

import kotlin.jvm.internal.Intrinsics;

public final class RequestException extends Exception {

    public RequestException(Throwable cause) {
        super("Network failure", cause);
    }

    public RequestException(String message) {
        super(message, null);
        Intrinsics.checkNotNullParameter(message, "message");
    }

}
