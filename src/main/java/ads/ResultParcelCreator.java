/*
 * Reads a ResultParcel from a field-tagged parcel. The header gives the end position; each field
 * header is then read, dispatched by its id to one of four fields, with unknown ids skipped, until
 * that end is reached, and the end is checked before the ResultParcel is built.
 */
package ads;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class ResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ResultParcel[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int length = ParcelReader.readHeader(parcel);
        // A field absent from the parcel keeps its default: null strings, false, or 0.
        String previousVersionName = null;
        String updatedVersionName = null;
        boolean previousVersionResult = false;
        int versionCode = 0;

        while (parcel.dataPosition() < length) {
            int part = parcel.readInt();

            // The char cast keeps the low 16 bits of the field header as its id, while each reader
            // receives the full header.
            switch ((char) part) {
                case 1:
                    previousVersionName = ParcelReader.readString(parcel, part);
                    break;
                case 2:
                    previousVersionResult = ParcelReader.readBoolean(parcel, part);
                    break;
                case 3:
                    versionCode = ParcelReader.readInt(parcel, part);
                    break;
                case 4:
                    updatedVersionName = ParcelReader.readString(parcel, part);
                    break;
                default:
                    ParcelReader.skipField(parcel, part);
            }
        }
        // Checks the read position against the end after the loop.
        ParcelReader.ensureAtEnd(parcel, length);
        return new ResultParcel(previousVersionName, previousVersionResult, versionCode, updatedVersionName);
    }
}
