/*
 * Keeps the granted gifts both in SharedPreferences and in a LiveData. The constructor loads the
 * stored names into the LiveData. grantPremiumFeatures() adds the premium gift, writes the full
 * set of names back to preferences and then publishes the new set.
 */
package app.gifts;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class GrantedGiftsStore implements GrantedGiftsProvider {

    public final SharedPreferences preferences;

    public final MutableLiveData<Set<Gift>> grantedGifts = new MutableLiveData<>();

    public GrantedGiftsStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("gift_manager", 0);
        this.preferences = sharedPreferences;
        // A missing key gives an empty set. Each stored name is mapped with Gift.valueOf, which
        // throws IllegalArgumentException on a name that no constant has.
        Set<String> stringSet = sharedPreferences.getStringSet("granted_gifts", null);
        Set gifts;
        if (stringSet == null) {
            gifts = new LinkedHashSet();
        } else {
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(stringSet, 10));
            for (String str : stringSet) {
                Intrinsics.checkNotNullExpressionValue(str, "it");
                arrayList.add(Gift.valueOf(str));
            }
            gifts = CollectionsKt.toMutableSet(arrayList);
        }
        // setValue must run on the main thread, so the store has to be built there.
        this.grantedGifts.setValue(gifts);
    }

    @Override
    public final LiveData<Set<Gift>> getGrantedGifts() {
        return this.grantedGifts;
    }

    /**
     * Does nothing when the gift is already granted. Otherwise it builds a new set rather than
     * changing the published one, so earlier values held by observers stay unchanged.
     */
    public final void grantPremiumFeatures() {
        Gift gift = Gift.PREMIUM_FEATURES;
        Set<Gift> current = this.grantedGifts.getValue();
        Intrinsics.checkNotNull(current);
        if (current.contains(gift)) {
            return;
        }
        Set<Gift> currentGifts = this.grantedGifts.getValue();
        Intrinsics.checkNotNull(currentGifts);
        Set mutableSet = CollectionsKt.toMutableSet(currentGifts);
        mutableSet.add(gift);
        SharedPreferences.Editor edit = this.preferences.edit();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(mutableSet, 10));
        Iterator it = mutableSet.iterator();
        while (it.hasNext()) {
            arrayList.add(((Gift) it.next()).name());
        }
        // Names are stored as a HashSet because putStringSet takes a Set<String>.
        HashSet names = new HashSet(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(arrayList, 12)));
        CollectionsKt.toCollection(arrayList, names);
        // apply() writes to disk in the background; the LiveData updates right away on the next
        // line.
        edit.putStringSet("granted_gifts", names).apply();
        this.grantedGifts.setValue(mutableSet);
    }
}
