/*
 * Reports a "no_ads_fallback" action for a named flow. It goes through the EventReporter held by
 * the AdsRuntime singleton and is tagged with the client ID from the runtime's client config.
 * Reporting is static and needs no instance.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

import java.util.Objects;

import reporting.ReportCallback;

public final class NoAdsFallbackReporter
{
   public final AdRequestData adRequest;
   public final EventLog eventLogger;
   public final AdEventRelay adListener;

   public static void reportNoAdsFallback(Context context, String flow)
   {
      Bundle bundle = new Bundle();
      bundle.putString("action", "no_ads_fallback");
      bundle.putString("flow", flow);
      AdsRuntime manager = AdsRuntime.instance;
      EventReporter reporter = manager.reporter;
      String clientId = manager.clientConfig.clientId;
      // A missing reporter fails here with NullPointerException, before anything is sent.
      Objects.requireNonNull(reporter);
      EventReporter.send(context, clientId, bundle, new ReportCallback(reporter));
   }

   public NoAdsFallbackReporter(AdRequestData adRequest, EventLog eventLogger, AdEventRelay adListener)
   {
      this.adRequest = adRequest;
      this.eventLogger = eventLogger;
      this.adListener = adListener;
   }
}
