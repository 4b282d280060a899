package app.pageevents;

import java.util.ArrayList;

/** Holds the registered listeners and the fanout that forwards events to them. */
public final class PageEventHub {
    /**
     * This is initialized before listeners, so the fanout constructor must not read hub.listeners.
     */
    public final PageEventFanout fanout = new PageEventFanout(this);
    public final ArrayList listeners = new ArrayList<>();
}
