/*
 * Gives the width and height of a video once they are known, and a nested listener that is passed
 * the observer itself so it can read the new size.
 */
package com.ralvalor.android.sdk.dynamic_screen.internal.view_video_reader;

import androidx.annotation.NonNull;

/** A video view whose video size becomes known once its video is prepared. */
public interface VideoDimensionsObserver {

    int getVideoWidth();

    int getVideoHeight();

    interface Listener {
        void onVideoDimensChanged(@NonNull VideoDimensionsObserver videoDimensionsObserver);
    }
}
