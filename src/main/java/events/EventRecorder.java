package events;

/** The graph's event recorder; nothing reads it yet. */
public final class EventRecorder {
}
