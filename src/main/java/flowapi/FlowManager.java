/*
 * Call buildPendingIntent first; the FlowInfo its task yields is what checkRequest needs, together
 * with the activity that hosts the flow.
 */
package flowapi;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/**
 * The in-app review service: the request gives the flow's info, and launching it with that info
 * completes when the flow has ended.
 */
public interface FlowManager {
    Task<FlowInfo> buildPendingIntent();

    Task<Void> checkRequest(Activity activity, FlowInfo request);
}
