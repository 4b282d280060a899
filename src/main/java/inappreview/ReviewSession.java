/*
 * Holds the state shared by one review attempt: the flow manager, the event logger and the
 * listeners that both review callbacks read when reporting.
 */
package inappreview;

import java.util.ArrayList;

import analytics.EventLogger;
import flowapi.FlowManager;
import reviewflow.ReviewListener;

/** Encapsulates a Play Review launching 'procedure' */
public final class ReviewSession {
    /**
     * Starts empty; listeners have to be added before the tasks complete to hear the outcome.
     */
    public final ArrayList<ReviewListener> listeners;
    public final FlowManager reviewManager;
    public final EventLogger analytics;

    public ReviewSession(FlowManager reviewManager, EventLogger analytics) {
        this.reviewManager = reviewManager;
        this.analytics = analytics;
        this.listeners = new ArrayList<>();
    }
}
