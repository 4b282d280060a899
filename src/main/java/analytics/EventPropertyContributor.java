/*
 * Adds properties to an event being built; StaticPropertyContributor and EventIndexContributor
 * implement it.
 */
package analytics;

public interface EventPropertyContributor {
    void addProperties(AnalyticsEvent.EventBuilder builder);
}
