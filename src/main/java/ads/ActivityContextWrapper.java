/*
 * Context wrapper whose wrapped base is always the application context. It keeps the context it
 * was given for system services and, when that context is an Activity, uses it to launch
 * activities.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;

public final class ActivityContextWrapper extends MutableContextWrapper {
    public Activity activity;
    public Context appContext;
    public Context baseContext;

    public ActivityContextWrapper(Context context) {
        super(context);
        // The super call wraps the raw context. This second step swaps the base to the application
        // context and fills the three fields.
        setBaseContext(context);
    }

    @Override
    public final void startActivity(Intent intent) {
        Activity activity = this.activity;
        if (activity != null) {
            activity.startActivity(intent);
            return;
        }
        // Without an activity the launch needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(268435456);
        this.appContext.startActivity(intent);
    }

    @Override
    public final Object getSystemService(String str) {
        return this.baseContext.getSystemService(str);
    }

    @Override
    public final void setBaseContext(Context context) {
        this.appContext = context.getApplicationContext();
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.baseContext = context;
        // A null context fails at getApplicationContext before any field changes.
        super.setBaseContext(this.appContext);
    }
}
