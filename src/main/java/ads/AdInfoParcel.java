/*
 * Carries an ad unit id, a mediation id and an ad size across a Parcel. writeToParcel wraps the
 * three fields between beginHeader and endHeader and tags them with field numbers 1 to 3. CREATOR
 * rebuilds instances on the reading side.
 */
package ads;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.ParametersAreNonnullByDefault;

import parcel.ParcelWriter;
import parcel.ParcelableBase;

@ParametersAreNonnullByDefault
public final class AdInfoParcel extends ParcelableBase {
    public static final Parcelable.Creator<AdInfoParcel> CREATOR = new AdInfoParcelCreator();

    public final String adUnitId;

    public final String mediationId;

    public final AdSize adSize;

    public AdInfoParcel(String adUnitId2, String mediationId2, AdSize adSize2) {
        this.adUnitId = adUnitId2;
        this.mediationId = mediationId2;
        this.adSize = adSize2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The start position returned here goes back to endHeader once all three fields are
        // written.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        Parcel parcel2 = parcel;
        ParcelWriter.writeString(parcel2, 1, this.adUnitId);
        ParcelWriter.writeString(parcel2, 2, this.mediationId);
        // The size is written as a nested Parcelable and gets the caller's flags i unchanged.
        ParcelWriter.writeParcelable(parcel, 3, this.adSize, i);
        ParcelWriter.endHeader(parcel, start);
    }
}
