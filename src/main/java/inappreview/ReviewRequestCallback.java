/*
 * Handles completion of the in-app review request: on failure it notifies each session listener,
 * and on success it hides the loading state and launches the review flow. Completion of that flow
 * goes to a ReviewDisplayCallback, so results reach listeners in two stages.
 */
package inappreview;

import android.app.Activity;

import activity.ActivityProvider;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import flowapi.FlowInfo;
import flowapi.FlowManager;
import reviewflow.ReviewListener;

/**
 * OnCompleteListener that is called when the review request task completes
 */
public final class ReviewRequestCallback implements OnCompleteListener {

    public final ActivityProvider activityContainer;
    public final ReviewSession owner;
    /**
     * The time the review was requested; it is passed on unchanged so the display callback can
     * apply its 400 ms check against the flow's finish time.
     */
    public final long startTime;

    public ReviewRequestCallback(ReviewSession owner, ActivityProvider activityContainer, long startTime) {
        this.owner = owner;
        this.activityContainer = activityContainer;
        this.startTime = startTime;
    }

    @Override
    public void onComplete(final Task requestTask) {
        Intrinsics.checkNotNullParameter(owner, "this$0"); Intrinsics.checkNotNullParameter(activityContainer, "$activityContainer");
        Intrinsics.checkNotNullParameter(requestTask, "requestTask");

        // One failure event is logged per listener inside the loop, so with no listeners nothing
        // is logged at all.
        if (!requestTask.isSuccessful()) {
            for (ReviewListener listener : owner.listeners) {
                owner.analytics.logEvent("play_store_in_app_review_display_failed", "");
                listener.onFailure();
            }
            return;
        }
        // Hide loading before launching the review flow.
        activityContainer.release();

        // We got the ReviewInfo object
        FlowInfo reviewInfo = (FlowInfo) requestTask.getResult();
        FlowManager reviewManager = owner.reviewManager;
        Activity activity = activityContainer.getActivity();
        // This check runs after release(), so a null result still hides loading before the
        // exception is thrown.
        if (reviewInfo == null) {
            throw new IllegalStateException("InApp Review: requestTask.result is null");
        }

        Task flow = reviewManager.checkRequest(activity, reviewInfo);
        // The same session and start time are handed on, so the display stage reports to the same
        // listeners.
        flow.addOnCompleteListener(new ReviewDisplayCallback(owner, startTime));
    }
}
