/*
 * Read-only view of the gifts granted to the user, published as LiveData.
 */
package app.gifts;

import androidx.lifecycle.LiveData;

import java.util.Set;

public interface GrantedGiftsProvider {

    /**
     * The only gift kind is PREMIUM_FEATURES. Stored gift names must match these constant names,
     * because GrantedGiftsStore reads them back with valueOf.
     */
    public static enum Gift {
        PREMIUM_FEATURES
    }

    LiveData<Set<Gift>> getGrantedGifts();
}
