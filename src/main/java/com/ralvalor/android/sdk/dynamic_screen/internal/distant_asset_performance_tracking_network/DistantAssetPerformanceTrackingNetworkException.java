/*
 * A checked exception carrying a required message and an optional cause. @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.ralvalor.android.sdk.dynamic_screen.internal.distant_asset_performance_tracking_network;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class DistantAssetPerformanceTrackingNetworkException extends Exception {

    public DistantAssetPerformanceTrackingNetworkException(String str, Throwable th) {
        super(str, th);
        Intrinsics.checkNotNullParameter(str, "message");
    }

    // Default-argument bridge: bit 2 of the mask means the cause was omitted
    public DistantAssetPerformanceTrackingNetworkException(String str, Throwable th, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // A mask with that bit set, such as 2 or 3, drops th and passes null; a mask of 0 or 1
        // keeps it.
        this(str, (i & 2) != 0 ? null : th);
    }
}
