/*
 * A process-wide list of weak references to lifecycle callbacks, filled by the EventLogger
 * constructor.
 */
package analytics;

import java.util.ArrayList;

public final class WeakRefRegistry {
    public static final ArrayList listenerRefs = new ArrayList();
}
