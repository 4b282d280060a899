/*
 * Release contract with a disposed-state check and a completion callback type.
 */
package app.callback;

public interface Disposable {

    interface Callback {
        void onDone();
    }

    void dispose();

    boolean isDisposed();
}
