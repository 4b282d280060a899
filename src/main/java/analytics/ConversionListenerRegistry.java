/*
 * One static raw ArrayList shared by the whole process, with no element type fixed.
 */
package analytics;

import java.util.ArrayList;

/**
 * Weak references to the receivers of AppsFlyer conversion data.
 */
public final class ConversionListenerRegistry {
    public static final ArrayList listeners = new ArrayList();

    private ConversionListenerRegistry() {
    }
}
