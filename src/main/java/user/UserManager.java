package user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.gifts.GrantedGiftsProvider;
import app.settings.UserPreferences;

import com.ralvalor.sdk.billingkit.BillingApi;
import com.ralvalor.sdk.billingkit.BillingManager;
import com.ralvalor.sdk.billingkit.PurchasedProduct;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import store.ValueStore;

/**
 * The user's subscription state behind every premium lock: subscribed while the billing kit holds
 * a verified owned product, or while the premium features are granted as a gift.
 */
public final class UserManager implements ValueStore, UserPreferences {
    /**
     * Starts false, so observers see not subscribed until the billing kit or a gift says
     * otherwise.
     */
    public final MutableLiveData<Boolean> isSubscribed = new MutableLiveData<>(false);
    /**
     * Written on construction and again on every inventory callback; read only by update.
     */
    public boolean ownsVerifiedProduct;
    /**
     * Written only by the gifts observer; read only by update.
     */
    public boolean giftedPremium;

    public UserManager(BillingApi billingApi, GrantedGiftsProvider giftsProvider) {
        // The cast requires the billing API to be a BillingManager; any other implementation
        // throws here.
        BillingManager billingManager = (BillingManager) billingApi;
        // Seeds the flag from the products already owned, so a subscriber counts as subscribed
        // before any callback fires.
        ownsVerifiedProduct = hasVerified(billingManager.ownedProducts.values());
        // Each new inventory replaces the flag entirely, so a product that disappears from the
        // list turns it off.
        billingManager.inventoryListeners.add(new BillingApi.ProductDetailsCallback() {
            @Override
            public void onProducts(List<PurchasedProduct> products) {
                ownsVerifiedProduct = hasVerified(products);
                update();
            }

            @Override
            public void onProductsResult(boolean success) {
            }
        });
        // Registered forever and never removed, so this manager reacts to gift changes for as long
        // as the provider lives.
        giftsProvider.getGrantedGifts().observeForever((Set<GrantedGiftsProvider.Gift> gifts) -> {
            // A null gift set counts as no gift, so premium is granted only when the set holds
            // PREMIUM_FEATURES.
            giftedPremium = gifts != null && gifts.contains(GrantedGiftsProvider.Gift.PREMIUM_FEATURES);
            update();
        });
        // Runs once more after both sources are wired, in case neither callback has fired yet.
        update();
    }

    /**
     * An empty collection gives false; one verified product among any number of unverified ones
     * gives true.
     */
    public static boolean hasVerified(Collection<PurchasedProduct> products) {
        for (PurchasedProduct product : products) {
            if (product.verified) {
                return true;
            }
        }
        return false;
    }

    public final void update() {
        boolean subscribed = ownsVerifiedProduct || giftedPremium;
        // Sets the value only on change: with false held, an update computing false emits nothing;
        // a change to true emits once.
        if (!Boolean.valueOf(subscribed).equals(isSubscribed.getValue())) {
            isSubscribed.setValue(subscribed);
        }
    }

    /**
     * getState and unlockedState return the same LiveData, so both views always agree.
     */
    @Override
    public LiveData getState() {
        return isSubscribed;
    }

    @Override
    public LiveData<Boolean> unlockedState() {
        return isSubscribed;
    }
}
