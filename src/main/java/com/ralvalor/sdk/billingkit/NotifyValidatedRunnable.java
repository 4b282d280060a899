/*
 * Delivers a given list of validation results to the validator's listeners, using the restored
 * flag of the originating ValidationCallback.
 */
package com.ralvalor.sdk.billingkit;

import java.util.List;

public final class NotifyValidatedRunnable implements Runnable {
    public final ValidationCallback callback;
    public final List infos;

    public NotifyValidatedRunnable(ValidationCallback v, List i) {
        callback = v;
        infos = i;
    }

    @Override
    public final void run() {
        callback.validator.notifyListeners(infos, callback.restored);
    }
}
