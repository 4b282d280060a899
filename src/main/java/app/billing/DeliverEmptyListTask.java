/*
 * Runnable that hands a new, empty ArrayList to a ListCallback when run, so the receiver gets a
 * list rather than null.
 */
package app.billing;

import java.util.ArrayList;

public final class DeliverEmptyListTask implements Runnable {
    public final ListCallback callback;

    public DeliverEmptyListTask(ListCallback listCallback) {
        this.callback = listCallback;
    }

    @Override
    public final void run() {
        ListCallback callback = this.callback;
        BillingResult result = BillingResults.FALLBACK_RESULT;
        callback.onResult(new ArrayList<>());
    }
}
