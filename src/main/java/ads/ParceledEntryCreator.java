/*
 * Parcelable creator that rebuilds a ParceledEntry from a parcel and makes typed ParceledEntry
 * arrays.
 */
package ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParceledEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel src) {
        return new ParceledEntry(src);
    }

    @Override
    public final Object[] newArray(int count) {
        return new ParceledEntry[count];
    }
}
