package app.net;

import x1.d_2;

public final class RequestException extends Exception {

    /**
     * Used for transport failures; HTTP status failures use the message constructor.
     */
    public RequestException(Throwable cause) {
        super("Network failure", cause);
    }

    public RequestException(String message) {
        super(message, null);
        d_2.i(message, "message");
    }

}
