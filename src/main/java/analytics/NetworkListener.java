/*
 * Carries no callbacks; it is only a type.
 */
package analytics;

public interface NetworkListener {
}
