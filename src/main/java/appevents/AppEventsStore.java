/*
 * Both getters on the shared instance return the same static appEventSender. It stays null until
 * start code assigns it, and instance holds no state of its own.
 */
package appevents;

import analytics2.TrackingListener;

/**
 * Holds the app-event tracker set at start, which the screens report metronome and game events to.
 */
public final class AppEventsStore {
    public static final AppEventsStore instance = new AppEventsStore();
    public static TrackingListener appEventSender;

    public TrackingListener getTracker() {
        return appEventSender;
    }

    public TrackingListener getEventManager() {
        return appEventSender;
    }
}
