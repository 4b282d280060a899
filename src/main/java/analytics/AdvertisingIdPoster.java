/*
 * Logs an advertising ID as an "advertising_id" event once the background lookup has finished. It
 * runs on the main thread.
 */
package analytics;

public final class AdvertisingIdPoster implements Runnable {
    public final EventLogger logger;
    public final String advertisingId;

    @Override
    public final void run() {
        // A null ID means the provider found nothing, so no event is logged.
        if (this.advertisingId != null) {
            logger.logEvent("advertising_id", this.advertisingId);
        }
    }

    public AdvertisingIdPoster(EventLogger eventLogger, String advertisingId) {
        this.logger = eventLogger;
        this.advertisingId = advertisingId;
    }
}
