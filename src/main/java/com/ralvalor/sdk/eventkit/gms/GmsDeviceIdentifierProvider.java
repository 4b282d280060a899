package com.ralvalor.sdk.eventkit.gms;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.IOException;

import analytics.AdvertisingIdProvider;

import o3.a_2;

import x3.e_2;

@Keep
public class GmsDeviceIdentifierProvider implements AdvertisingIdProvider {

    private static final String TAG = "GoogleEventLoggerDelegate";

    @Override
    public String getId(final Context context) {
        // Stays null when retrieval throws IOException or e_2. Those are logged, not rethrown,
        // while any other exception propagates.
        String advertisingId = null;
        try {
            advertisingId = a_2.a(context).a;
        } catch (final IOException | e_2 exception) {
            Log.e(TAG, "Retrieve GAID failed", exception);
        }
        return advertisingId;
    }
}
