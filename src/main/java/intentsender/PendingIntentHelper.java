/*
 * Builds and remembers a broadcast PendingIntent wrapped in flow info, then accepts a request only
 * if it is that remembered object; both methods return already-completed Tasks.
 */
package intentsender;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import flowapi.FlowException;
import flowapi.FlowInfo;
import flowapi.FlowManager;
import flowapi.PendingIntentFlowInfo;

public final class PendingIntentHelper implements FlowManager {
    public final Context context;
    public PendingIntentFlowInfo pendingResult;

    public PendingIntentHelper(Context context) {
        this.context = context;
    }

    @Override
    public Task<FlowInfo> buildPendingIntent() {
        // FLAG_IMMUTABLE exists only from API 23, so older releases pass no flags.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, new Intent(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntentFlowInfo result = new PendingIntentFlowInfo(broadcast, false);
        pendingResult = result;
        return Tasks.forResult(result);
    }

    @Override
    public Task<Void> checkRequest(Activity activity, FlowInfo request) {
        // Reference comparison: only the newest object from buildPendingIntent passes, and before
        // any build a null request matches the null field.
        if (request != pendingResult) {
            return Tasks.forException(new FlowException(-2));
        }
        return Tasks.forResult(null);
    }
}
