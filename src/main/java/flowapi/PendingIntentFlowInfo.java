/*
 * Stores the intent and the no-op flag once, in final public fields, so whoever launches the flow
 * can read them back.
 */
package flowapi;

import android.app.PendingIntent;

/**
 * A review flow's info: the intent that shows the flow, and whether it is a no-op flow.
 */
public final class PendingIntentFlowInfo implements FlowInfo {
    public final PendingIntent pendingIntent;
    public final boolean noOp;

    public PendingIntentFlowInfo(PendingIntent pendingIntent, boolean noOp) {
        this.pendingIntent = pendingIntent;
        this.noOp = noOp;
    }
}
