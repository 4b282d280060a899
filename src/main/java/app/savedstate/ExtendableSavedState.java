/*
 * Parcelable saved state that carries a string-keyed map of Bundles next to the superclass's
 * state. Writing and reading must use the same order: the super state, then the entry count, then
 * the key array, then the Bundle array.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.c_2;

import app.arraymap.IndexedArrayMap;
import app.customview.AbstractSavedState;

public final class ExtendableSavedState extends AbstractSavedState {
    /**
     * The plain createFromParcel passes a null class loader, while the ClassLoaderCreator variant
     * passes on the loader it receives.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new SavedStateCreator();

    public final IndexedArrayMap<String, Bundle> states;

    public static class SavedStateCreator implements Parcelable.ClassLoaderCreator<ExtendableSavedState> {
        @Override
        public final ExtendableSavedState createFromParcel(Parcel parcel) {
            return new ExtendableSavedState(parcel, null);
        }

        @Override
        public final ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new ExtendableSavedState(parcel, classLoader);
        }

        @Override
        public final ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = c_2.b("ExtendableSavedState{");
        // Uses the identity hash in hex, so two instances with equal maps still print differently.
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" states=");
        builder.append(this.states);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The key at position i is paired with the Bundle at position i, both read through keyAt
        // and valueAt. For example, a map with 2 entries writes 2, then two keys, then two
        // Bundles.
        parcel.writeParcelable(this.superState, flags);
        IndexedArrayMap<String, Bundle> map = this.states;
        int size = map.size;
        parcel.writeInt(size);
        String[] strArr = new String[size];
        Bundle[] bundleArr = new Bundle[size];
        for (int index = 0; index < size; index++) {
            strArr[index] = map.keyAt(index);
            bundleArr[index] = map.valueAt(index);
        }
        parcel.writeStringArray(strArr);
        parcel.writeTypedArray(bundleArr, 0);
    }

    /**
     * The superclass constructor reads the super state first, and then this constructor reads the
     * count, keys and Bundles in the order writeToParcel wrote them.
     */
    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        String[] strArr = new String[readInt];
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        // The map is sized for readInt entries before the pairs are put back by position.
        IndexedArrayMap<String, Bundle> map = new IndexedArrayMap<>(readInt);
        for (int index = 0; index < readInt; index++) {
            map.put(strArr[index], bundleArr[index]);
        }
        this.states = map;
    }
}
