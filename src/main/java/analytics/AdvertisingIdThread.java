/*
 * Looks up the advertising ID off the main thread. It then posts an AdvertisingIdPoster with the
 * result to the logger's main-thread handler, so the event is logged there.
 */
package analytics;

public final class AdvertisingIdThread extends Thread {

    public final EventLogger logger;

    @Override
    public final void run() {
        EventLogger logger = this.logger;
        String id = logger.idProvider.getId(logger.application);
        AdvertisingIdPoster advertisingIdPoster = new AdvertisingIdPoster(logger, id);
        logger.mainHandler.post(advertisingIdPoster);
    }

    public AdvertisingIdThread(EventLogger eventLogger) {
        super();
        this.logger = eventLogger;
    }
}
