/*
 * Runnable that, when run, posts BillingResults.FALLBACK_RESULT with a null second argument to a
 * ResultPoster.
 */
package app.billing;

import com.ralvalor.sdk.billingkit.ResultPoster;

public final class ResultNotifier implements Runnable {
    public final ResultPoster listener;

    public ResultNotifier(ResultPoster resultPoster) {
        this.listener = resultPoster;
    }

    @Override
    public final void run() {
        this.listener.postResult(BillingResults.FALLBACK_RESULT, null);
    }
}
