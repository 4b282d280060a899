/*
 * Runs one of three fixed actions on a stored target, picked by kind, so the caller must pair each
 * kind with a target of the matching type or run() fails with ClassCastException.
 */
package ads;

import android.content.ComponentName;
import android.content.Context;

import ads.em;
import ads.g40;
import ads.wl0;
import p4.g5_2;
import p4.h5_2;

import java.util.Objects;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 calls E0 on an em, and kind 1 passes a new g40(3) to x on a wl0. Any other value,
        // such as 2, takes the g5_2 branch.
        switch (this.kind) {
            case 0:
                ((em) this.target).E0();
                return;
            case 1:
                ((wl0) this.target).x(new g40(3));
                return;
            default:
                h5_2 client = ((g5_2) this.target).c;
                Context context = client.p_2.p;
                Objects.requireNonNull(((g5_2) this.target).c.p_2);
                // Builds a ComponentName from the client's context and the fixed measurement
                // service class name, then passes it with the client to h5_2.v.
                h5_2.v(client, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
        }
    }
}
