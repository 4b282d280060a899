/*
 * Publishes a subscribed flag through LiveData. The flag is recomputed from the billing manager's
 * connectionState at construction, whenever the configuration synchronizer reports a change, and
 * when a purchase flow completes.
 */
package app.billing2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.sollevik.sync.DynamicConfigurationSynchronizer;

import kotlin.jvm.internal.Intrinsics;

import com.ralvalor.sdk.billingkit.BillingApi;
import com.ralvalor.sdk.billingkit.BillingManager;

public final class BillingSubscriptionStatus implements SubscriptionStatus {

    public final MutableLiveData<Boolean> subscribedState;

    public final BillingApi billing;

    /**
     * Requires billing to be a BillingManager, since the cast below and refreshState throw
     * ClassCastException otherwise; billing itself is not null-checked.
     */
    public BillingSubscriptionStatus(BillingApi billing, DynamicConfigurationSynchronizer solleVikSynchronizer) {

        Intrinsics.checkNotNullParameter(solleVikSynchronizer, "solleVikSynchronizer");

        this.billing = billing;

        subscribedState = new MutableLiveData<>();

        final SubscriptionChangeListener listener = new SubscriptionChangeListener(this);

        // Seeds the LiveData before any listener is registered, so observers get a value straight
        // away.
        refreshState();

        solleVikSynchronizer.addListener(listener);

        BillingApi.PurchaseCallback purchaseCallback = new BillingApi.PurchaseCallback() {
            @Override
            public void onError(Throwable throwable) {}

            @Override
            public void onSuccess(String sku, String token) {
                Intrinsics.checkNotNullParameter(sku, "sku");
                Intrinsics.checkNotNullParameter(token, "token");
                // do nothing
            }

            @Override
            public void onComplete() {
                // Success and error are ignored; only completion re-reads the state.
                refreshState();
            }
        };

        BillingManager billingManager = (BillingManager) billing;
        if (!billingManager.purchaseListeners.contains(purchaseCallback)) {
            billingManager.purchaseListeners.add(purchaseCallback);
        }
    }

    public final void refreshState() {
        // True only when connectionState equals 3; setValue must run on the main thread, as
        // MutableLiveData requires.
        boolean subscribed = ((BillingManager) billing).connectionState == 3;
        subscribedState.setValue(subscribed);
    }

    @Override
    public final LiveData<Boolean> observeSubscribed() {
        return subscribedState;
    }
}
