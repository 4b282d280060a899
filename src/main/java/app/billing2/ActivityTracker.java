/*
 * Registers lifecycle callbacks on the Application at construction so that currentActivity follows
 * whichever activity last resumed, held weakly. A resume sets the reference, and a pause clears it
 * only for the tracked activity. Every other callback only checks its arguments for null.
 */
package app.billing2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import android.util.Log;

/**
 * Tracks the currently resumed [Activity] through the activity lifecycle callbacks.
 *
 * The [Activity] is kept in a weak reference, so it is not leaked.
 */
public final class ActivityTracker {

    /**
     * Null before any resume and after the tracked activity pauses; even when set, get() returns
     * null once the activity has been garbage-collected, so readers must check both.
     */
    public WeakReference<Activity> currentActivity;

    public ActivityTracker(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Log.i(FOREGROUND_TAG, "onActivityResumed " + activity);
                // A fresh WeakReference replaces the old one, so the most recently resumed
                // activity is the one tracked.
                currentActivity = new WeakReference<>(activity);
            }


            @Override
            public void onActivityStarted(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }


            @Override
            public void onActivityPaused(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Log.i(FOREGROUND_TAG, "onActivityPaused " + activity);
                // Only forget the activity if it is the one currently tracked
                if (Intrinsics.areEqual(
                   currentActivity != null ? currentActivity.get() : null, activity)) {
                    // Example: if B's resume is delivered before A's pause, currentActivity
                    // already points to B, so A's pause leaves it alone; a null reference or a
                    // collected activity compares as null and never matches the non-null argument.
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(outState, "outState");
            }


            @Override
            public void onActivityDestroyed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }

        });
    }

    private static final String FOREGROUND_TAG = "Foreground AP";
}
