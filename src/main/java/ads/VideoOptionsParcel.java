/*
 * Carries three video flags (start muted, custom controls requested and click to expand requested)
 * across a Parcel. An instance is built either from the flags directly or from a VideoSettings.
 * writeToParcel wraps the booleans between beginHeader and endHeader under field numbers 2 to 4,
 * and CREATOR restores them on the reading side.
 */
package ads;

import android.os.Parcel;
import android.os.Parcelable;

import options.VideoSettings;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

public final class VideoOptionsParcel extends ParcelableBase {
    public static final Parcelable.Creator<VideoOptionsParcel> CREATOR = new VideoOptionsParcelCreator();

    public final boolean startMuted;

    public final boolean customControlsRequested;

    public final boolean clickToExpandRequested;

    public VideoOptionsParcel(boolean startMuted, boolean customControlsRequested, boolean clickToExpandRequested) {
        this.startMuted = startMuted;
        this.customControlsRequested = customControlsRequested;
        this.clickToExpandRequested = clickToExpandRequested;
    }

    public VideoOptionsParcel(VideoSettings videoOptionsBuilder) {
        // Copies the three flags from the settings object in the same order the main constructor
        // takes them.
        this(videoOptionsBuilder.startMuted, videoOptionsBuilder.customControlsRequested, videoOptionsBuilder.clickToExpandRequested);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // endHeader takes this start position back after the three flags have been written.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeBoolean(parcel, 2, this.startMuted);
        ParcelWriter.writeBoolean(parcel, 3, this.customControlsRequested);
        ParcelWriter.writeBoolean(parcel, 4, this.clickToExpandRequested);
        ParcelWriter.endHeader(parcel, start);
    }
}
