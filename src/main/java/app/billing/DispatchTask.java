/*
 * Runnable that picks one of three jobs by kind: loading HTML into a WebView, answering a consume
 * request with the fallback result, or fetching a config value for a waiting thread. The first and
 * second fields hold different types for each kind and are cast in run().
 */
package app.billing;

import ads.WebViewHolder;
import com.ralvalor.sdk.billingkit.ConsumeHandler;
import config.ConfigFlags;
import config.ConfigTask;

import java.util.concurrent.atomic.AtomicReference;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * Kind 0 puts the listener in second and the consume params in first.
     */
    public DispatchTask(ConsumeListener listener, ConsumeParams purchase) {
        this.kind = 0;
        this.second = listener;
        this.first = purchase;
    }

    public DispatchTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((WebViewHolder) this.first).webView.loadData((String) this.second, "text/html", "UTF-8");
                return;
            // Every kind other than 0 and 1 runs here. notify() sits in finally, so a thread
            // waiting on the same reference wakes even if the lookup throws.
            default:
                synchronized ((AtomicReference) this.second) {
                    try {
                        ((AtomicReference) this.second).set(((ConfigTask) this.first).service.store.getValue(((ConfigTask) this.first).service.getSession().getId(), ConfigFlags.LOOKUP_FLAG));
                    } finally {
                        ((AtomicReference) this.second).notify();
                    }
                    return;
                }
            case 0:
                ConsumeListener listener = (ConsumeListener) this.second;
                ConsumeParams purchase = (ConsumeParams) this.first;
                BillingResult billingResult = BillingResults.FALLBACK_RESULT;
                String purchaseToken = purchase.purchaseToken;
                ((ConsumeHandler) listener).onConsumed(billingResult, purchaseToken);
                return;
        }
    }
}
