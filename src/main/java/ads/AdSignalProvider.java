/*
 * Loads an ad from a server response's extras as a SignalLoader. Callers check hasSignal first,
 * which is true only when the response carries extras whose content is non-null. loadSignals then
 * starts from an already-completed null result and runs SignalLoadFunction on the executor. The
 * same fresh listener set is handed to both the function and a ListenerNotifier, which is added as
 * a callback on the result.
 */
package ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AdSignalProvider implements SignalLoader<LoadedAd> {

    public final Context context;
    public final SignalConfig signalConfig;
    public final SignalCollector signalCollector;
    public final Executor executor;
    public final SignalSource signalSource;
    public final Bidder bidder;

    public AdSignalProvider(Context context, SignalSource signalSource, SignalConfig signalConfig, Executor executor, SignalCollector signalCollector, Bidder bidder) {
        this.context = context;
        this.signalConfig = signalConfig;
        this.signalCollector = signalCollector;
        this.executor = executor;
        this.signalSource = signalSource;
        this.bidder = bidder;
    }

    @Override
    public final boolean hasSignal(ServerTransaction transaction, ServerResponse response) {
        ResponseExtras extras = response.extras;
        return extras != null && extras.content != null;
    }

    @Override
    public final PendingResult<LoadedAd> loadSignals(ServerTransaction transaction, ServerResponse response) {
        LoadListenerSet listeners = new LoadListenerSet();
        // Transforming an immediate null value is a way to run SignalLoadFunction on executor
        // rather than on the caller's thread.
        PendingResult result = PendingResults.transform(PendingResults.immediate(null), new SignalLoadFunction(this, response, listeners, transaction), executor);
        ((BasePendingResult) result).addCallback(new ListenerNotifier(listeners, 1), executor);
        return result;
    }
}
