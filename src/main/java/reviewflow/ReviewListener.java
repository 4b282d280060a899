/*
 * Two outcome callbacks for the in-app prompt flow: one when it may have been shown, one on
 * failure.
 */
package reviewflow;

/**
 * Told whether the in-app review flow may have been shown.
 */
public interface ReviewListener {
    void onSuccess();

    void onFailure();
}
