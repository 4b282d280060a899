/*
 * All four AppsFlyer callbacks have empty bodies. Conversion and attribution data, and their
 * failures, are received and dropped without logging or state.
 */
package app.collection;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

/**
 * The conversion listener given to AppsFlyer at start; the app acts on no conversion data.
 */
public final class ConversionDataListener implements AppsFlyerConversionListener {
    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
    }

    @Override
    public void onConversionDataFail(String error) {
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
    }

    @Override
    public void onAttributionFailure(String error) {
    }
}
