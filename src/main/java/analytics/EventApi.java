/*
 * Declares no members and serves only as a type.
 */
package analytics;

public interface EventApi {
}
