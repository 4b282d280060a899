/*
 * Stamps each event with a running local index. It saves the next value under the "ic" preference
 * so numbering continues across restarts.
 */
package analytics;

public final class EventIndexContributor implements EventPropertyContributor {
    public final IndexStore counter;

    @Override
    public final void addProperties(AnalyticsEvent.EventBuilder builder) {
        EventIndexStore store = (EventIndexStore) this.counter;
        // Post-increment gives the event the current value and saves a counter one higher; for
        // example, index 5 tags this event 5 and stores 6.
        long nextIndex = store.index++;
        store.prefs.edit().putLong("ic", store.index).apply();
        builder.longProps.put("local_event_index", nextIndex);
    }

    public EventIndexContributor(IndexStore counter) {
        this.counter = counter;
    }
}
