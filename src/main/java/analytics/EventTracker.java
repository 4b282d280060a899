/*
 * An empty interface that adds no calls of its own.
 */
package analytics;

public interface EventTracker {
}
