/*
 * Supplies the device's Google advertising ID by asking AdvertisingIdClient for the info of the
 * given Context and returning its id string.
 */
package com.ralvalor.sdk.eventkit.gms;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.IOException;

import analytics.AdvertisingIdProvider;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

/**
 * Keep stops code shrinking from removing or renaming this class, which is reached through the
 * AdvertisingIdProvider interface.
 */
@Keep
public class GmsDeviceIdentifierProvider implements AdvertisingIdProvider {

    private static final String TAG = "GoogleEventLoggerDelegate";

    @Override
    public String getId(final Context context) {
        // Stays null when retrieval throws IOException or GooglePlayServicesNotAvailableException. Those are logged, not rethrown,
        // while any other exception propagates.
        String advertisingId = null;
        try {
            // getAdvertisingIdInfo is a blocking call, so getId suits a background thread.
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (final IOException | GooglePlayServicesNotAvailableException exception) {
            Log.e(TAG, "Retrieve GAID failed", exception);
        }
        return advertisingId;
    }
}
