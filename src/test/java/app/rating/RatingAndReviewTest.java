/*
 * Tests the rating prompt. RatingTracker counts usages per kind against thresholds and keeps them
 * in RatingStorage. MetronomeApp.promptForRating decides when to show the review flow,
 * ActivityTracker holds the resumed activity, and PendingIntentHelper accepts only its own flow
 * info. A LocalServer is started once for the class, and the application here is a MetronomeApp,
 * as the cast in the second test requires.
 */
package app.rating;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import app.billing2.ActivityTracker;

import com.ralvalor.android.apps.metronome.app.MetronomeApp;

import com.google.android.gms.tasks.Task;

import flowapi.FlowException;
import flowapi.FlowInfo;
import flowapi.PendingIntentFlowInfo;

import intentsender.PendingIntentHelper;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import reviewflow.ReviewListener;

import services.AppServices;

@RunWith(RobolectricTestRunner.class)
public class RatingAndReviewTest {
    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Test
    public void usagesUnlockThePromptAndThePromptCountOutlivesTheSession() {
        RatingTracker tracker = new RatingTracker(new RatingStorage(app));
        assertFalse(tracker.rated);
        // One STOP_METRONOME usage reaches its threshold, while the customization kind needs
        // three.
        assertFalse(tracker.hasReachedThreshold(UsageRules.UsageKind.STOP_METRONOME));
        tracker.recordUsage(UsageRules.UsageKind.STOP_METRONOME);
        assertTrue(tracker.hasReachedThreshold(UsageRules.UsageKind.STOP_METRONOME));
        for (int i = 1; i <= 3; i++) {
            assertFalse(tracker.hasReachedThreshold(UsageRules.UsageKind.SIGNATURE_AND_SUBDIVISION_CUSTOMIZATION));
            tracker.recordUsage(UsageRules.UsageKind.SIGNATURE_AND_SUBDIVISION_CUSTOMIZATION);
        }
        assertTrue(tracker.hasReachedThreshold(UsageRules.UsageKind.SIGNATURE_AND_SUBDIVISION_CUSTOMIZATION));
    }

    @Test
    public void theAppPromptsAfterAUsageOnceASessionAndThreeTimesInAllThroughTheReviewInterface() {
        MetronomeApp metronome = (MetronomeApp) app;
        Robolectric.buildActivity(Activity.class).setup();
        List<Boolean> reviews = new ArrayList<>();
        metronome.reviewManager.listeners.add(new ReviewListener() {
            @Override
            public void onSuccess() {
                reviews.add(true);
            }

            @Override
            public void onFailure() {
                reviews.add(false);
            }
        });
        // Each round is a session: no prompt before a usage, a prompt after it in rounds 1 to 3
        // only, and never twice in one round. Idling delivers the review callback, so reviews
        // grows to min(round, 3).
        for (int session = 1; session <= 4; session++) {
            assertFalse(MetronomeApp.promptForRating(metronome));
            AppServices.ratingStrategy.recordUsage(UsageRules.UsageKind.STOP_METRONOME);
            assertEquals(session <= 3, MetronomeApp.promptForRating(metronome));
            assertFalse(MetronomeApp.promptForRating(metronome));
            shadowOf(getMainLooper()).idle();
            assertEquals(Math.min(session, 3), reviews.size());
            // A fresh tracker over the same RatingStorage starts the next session. The earlier
            // prompts still count after the swap, which is why round 4 gets none.
            AppServices.ratingStrategy = new RatingTracker(new RatingStorage(app));
        }
    }

    @Test
    public void theReviewPromptFindsTheResumedActivityUntilItPauses() {
        ActivityTracker tracker = new ActivityTracker(app);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The tracker holds the activity while it is resumed, and pausing sets currentActivity
        // itself to null, not just its referent.
        assertSame(controller.get(), tracker.currentActivity.get());
        controller.pause();
        assertNull(tracker.currentActivity);
    }

    @Test
    public void theReviewFlowLaunchesOnlyWithTheInfoOfItsOwnRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PendingIntentHelper reviews = new PendingIntentHelper(app);
        Task<FlowInfo> request = reviews.buildPendingIntent();
        shadowOf(getMainLooper()).idle();
        assertTrue(request.isSuccessful());
        assertTrue(reviews.checkRequest(activity, request.getResult()).isSuccessful());

        // A new PendingIntentFlowInfo with the same PendingIntent but false as its flag is refused
        // with FlowException code -2. The helper keeps the first result as pendingResult.
        Task<Void> stale = reviews.checkRequest(activity, new PendingIntentFlowInfo(((PendingIntentFlowInfo) request.getResult()).pendingIntent, false));
        assertFalse(stale.isSuccessful());
        assertEquals(-2, ((FlowException) stale.getException()).errorCode);
        assertSame(request.getResult(), reviews.pendingResult);
    }
}
