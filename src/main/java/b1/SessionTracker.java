package b1;

/**
 * A receiver of AppsFlyer conversion data, held weakly by ConversionListenerRegistry.
 */
public final class SessionTracker {
}
