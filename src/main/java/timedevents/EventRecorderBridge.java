/*
 * Bundles the navigation tracker, analytics sink and clock that timed events need into one object.
 * The fields are set once at construction and never changed, so all users share the same three
 * collaborators.
 */
package timedevents;

import app.flow2.AnalyticsSink;
import sdk.navigation.NavigationTracker;
import time.Clock;

/** Ties timed events to the current navigation flow and the analytics sink. */
public final class EventRecorderBridge {
    public final NavigationTracker navigationTracker;
    public final AnalyticsSink analyticsSink;
    public final Clock clock;

    public EventRecorderBridge(NavigationTracker navigationTracker, AnalyticsSink analyticsSink, Clock clock) {
        this.navigationTracker = navigationTracker;
        this.analyticsSink = analyticsSink;
        this.clock = clock;
    }
}
