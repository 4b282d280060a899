/*
 * Turns on-boarding failures into flow errors and delivers them to registered listeners, always on
 * the dispatcher's thread. A call from any other thread re-posts itself, so listeners are only
 * invoked on that one thread.
 */
package onboarding;

import java.util.ArrayList;
import java.util.Objects;

import app.flow2.FlowError;
import app.flow2.FlowEvents;
import app.thread.Dispatcher;

/** Reports on-boarding failures to the registered listeners on the dispatcher's thread. */
public final class OnBoardingEventDispatcher implements OnBoardingListener {
    public final ArrayList<FlowEvents.Listener> listeners = new ArrayList<>();
    public final Dispatcher runner;

    public OnBoardingEventDispatcher(Dispatcher runner) {
        // A null dispatcher fails here at once rather than later in dispatchEvent.
        this.runner = Objects.requireNonNull(runner, "Object can not be null");
    }

    @Override public void reportFailure(String message) {
        // The message is prefixed with "OnBoardingFailed" and a newline, so "timeout" becomes
        // "OnBoardingFailed\ntimeout".
        dispatchEvent(new FlowError("OnBoardingFailed\n" + Objects.requireNonNull(message, "Object can not be null")));
    }

    public void dispatchEvent(final FlowError flowError) {
        Objects.requireNonNull(flowError, "Object can not be null");

        // Re-post to the dispatcher's thread when called from another thread.
        if (!runner.isCurrentThread()) {
            // The posted task calls this method again and then passes the thread check.
            runner.post(new Runnable() {
                @Override public void run() {
                    dispatchEvent(flowError);
                }
            });
            return;
        }

        // Listeners are called in the order they were added.
        for (FlowEvents.Listener listener : listeners) {
            listener.onEvent(flowError);
        }
    }
}
