/*
 * Adds one fixed string key and value to every event it is applied to.
 */
package analytics;

import java.util.Objects;

/** A fixed key-value property contributor */
public final class StaticPropertyContributor implements EventPropertyContributor {
    public final String key;
    public final String value;

    @Override
    public final void addProperties(AnalyticsEvent.EventBuilder builder) {
        builder.put(key, value);
    }

    public StaticPropertyContributor(String key, String value1) {
        this.key = key;
        // The value must be non-null, but the key is stored unchecked.
        String value = (String) Objects.requireNonNull(value1, "Object can not be null");
        this.value = value;
    }
}
