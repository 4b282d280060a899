/*
 * Two boolean queries plus onStart and onStop hooks; the interface fixes no call order.
 */
package app.flow2;

/** The user's subscription state as the page filters read it, with the page start and stop hooks. */
public interface ProviderLogger {
    boolean isSubscribed();

    void onStart();

    void onStop();

    boolean isFreeTier();
}
