/*
 * Stand-in for the Play in-app review service client. Without the Play Store app the service
 * cannot be reached, so every request fails with the "Play Store not found" code (-1).
 */
package review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import flowapi.FlowException;
import flowapi.FlowInfo;
import flowapi.FlowManager;

public final class IntentLauncherImpl implements FlowManager {
    public final AndroidIntentSource source;

    public IntentLauncherImpl(AndroidIntentSource source) {
        this.source = source;
    }

    @Override
    public Task<FlowInfo> buildPendingIntent() {
        return Tasks.forException(new FlowException(-1));
    }

    @Override
    public Task<Void> checkRequest(Activity activity, FlowInfo request) {
        return Tasks.forException(new FlowException(-1));
    }
}
