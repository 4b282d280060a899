package inappreview;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import reviewflow.ReviewListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * OnCompleteListener that is called when the launched Play Store review flow completes.
 */
public final class ReviewDisplayCallback implements OnCompleteListener {
    public final long startTime;
    public final ReviewSession owner;

    public ReviewDisplayCallback(ReviewSession owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onComplete(final Task launchTask) {
        Intrinsics.checkNotNullParameter(owner, "this$0"); Intrinsics.checkNotNullParameter(launchTask, "launchTask");

        // The completion time of the review flow, compared with the time the review was first
        // requested.
        final long timeLaunched = System.currentTimeMillis();

        // Counted as a possible success only when the task succeeded and more than 400 ms
        // passed since the review was requested.
        final boolean isSuccessful = Math.abs(startTime - timeLaunched) > 400 && launchTask.isSuccessful();

        // A failed task or a gap of 400 ms or less reports failure. For example, a request at 1000
        // and completion at 1300 is a 300 ms gap, so failure.
        if (isSuccessful) {
            for (ReviewListener listener : owner.listeners) {
                // The event is logged once per listener, so with no listeners nothing is logged.
                owner.analytics.logEvent("play_store_in_app_review_display_may_have_succeeded", "");
                listener.onSuccess();
            }
        } else {
            for (ReviewListener listener : owner.listeners) {
                owner.analytics.logEvent("play_store_in_app_review_display_failed", "");
                listener.onFailure();
            }
        }
    }
}
