/*
 * A single getter that supplies the application token as a String.
 */
package app.token;

public interface Endpoints {
    String getApplicationToken();
}
