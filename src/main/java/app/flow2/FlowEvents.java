package app.flow2;

/** Flow event notifications, such as an onboarding failure. */
public final class FlowEvents {
    private FlowEvents() {
    }

    public interface Listener {
        void onEvent(FlowError error);
    }
}
