/*
 * One call, generateId(), returning an identifier as a String.
 */
package app.ids;

public interface UuidManager {
    String generateId();
}
