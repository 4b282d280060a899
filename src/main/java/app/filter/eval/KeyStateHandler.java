package app.filter.eval;

import androidx.annotation.NonNull;

import app.flow2.ProviderLogger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Connects KeyValueFilter to the application data.
 *
 */
public final class KeyStateHandler implements CompositeFilterEvaluator.KeyPredicate {


    @NonNull
    public final UserStatusLabels labels;

    @NonNull
    public final ProviderLogger callbacks;

    public KeyStateHandler(@NonNull UserStatusLabels labels,
                           @NonNull ProviderLogger callbacks) {
        this.labels = labels;
        this.callbacks = callbacks;
    }

    @Override
    public final boolean matchesKey(@NonNull String key) {
        // Checks run in order and the first equal label wins. An unknown key returns false, so
        // FALSE-mode filters on it pass.
        if (Intrinsics.areEqual(labels.accountRegisteredLabel, key)) {
            this.callbacks.onStart();
            // Called for its side effect only; this key never matches.
            return false;
        } else if (Intrinsics.areEqual(labels.accountValidatedLabel, key)) {
            this.callbacks.onStop();
            // Called for its side effect only; this key never matches.
            return false;
        } else if (Intrinsics.areEqual(labels.premiumLabel, key)) {
            // Only the premium and intro offer labels can return true.
            return this.callbacks.isSubscribed();
        } else if (Intrinsics.areEqual(labels.introOfferLabel, key)) {
            return this.callbacks.isFreeTier();
        }
        return false;
    }



}
