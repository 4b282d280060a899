/*
 * Starts the application as the manifest does and checks the home screen. The runner's application
 * is MetronomeApp. HomeActivity waits for the audio engine's sound extraction and then shows its
 * main UI and, on the first start, opens the onboarding container. await is also used by other
 * test classes: it advances the main looper in 50 ms steps while real time passes for background
 * work, for at most five seconds.
 */
package com.ralvalor.android.apps.metronome.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.android.apps.metronome.app.MetronomeApp;
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity;
import com.ralvalor.metronome.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.metronome2.MetronomeAudioEngine;
import localserver.LocalServer;
import metronome.RequestState;
import metronome.Utils;
import onboarding2.OnBoardingRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The program's start, as the manifest gives it: MetronomeApp, then HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    /**
     * The condition is checked first, so one that already holds returns without idling. Each pass
     * checks the deadline before idling, so a timeout fails with "timed out".
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    @Test
    public void theHomeScreenShowsTheMainUiOnceTheSoundsArePreparedAndTheOnboardingAtFirstStart() throws Exception {
        // Confirms that the runner built the application class the manifest names.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MetronomeApp);
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = first.get();
        // Extraction finishes asynchronously; the idle after it lets the home screen apply SUCCESS
        // to its views.
        await(() -> Utils.audioEngine.getExtractionStatus().getValue() == RequestState.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, home.findViewById(R.id.home_group_main_ui).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_launchsreen_progress_bar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_loading_container).getVisibility());
        assertEquals("Metronome", ((TextView) home.findViewById(R.id.home_title)).getText().toString());
        // On the first start, the home screen starts the onboarding container with the
        // application_start placement.
        Intent onboarding = shadowOf(home).getNextStartedActivity();
        assertEquals(PageContainerActivity.class.getName(), onboarding.getComponent().getClassName());
        assertEquals("MET#application_start#onboarding", onboarding.getStringExtra("page_container_activity.extra.placement_key"));

        // After dispose and stopping the first home screen, that screen starts nothing more, and a
        // second home start opens no onboarding.
        OnBoardingRegistry.dynamicOnBoardingManager.dispose();
        first.pause().stop();
        assertNull(shadowOf(home).getNextStartedActivity());
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void aFailedPreparationShowsTheErrorAndRetryPreparesTheSoundsAgain() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Once extraction has succeeded, the engine's status is set to ERROR directly. The home
        // screen reacts by showing the loading container with the error message and a retry
        // button.
        await(() -> Utils.audioEngine.getExtractionStatus().getValue() == RequestState.SUCCESS);
        ((MetronomeAudioEngine) Utils.audioEngine).extractionStatus.setValue(RequestState.ERROR);

        assertEquals(View.VISIBLE, home.findViewById(R.id.home_loading_container).getVisibility());
        assertEquals(home.getString(R.string.home_message_error), ((TextView) home.findViewById(R.id.home_loading_message)).getText().toString());
        View retry = home.findViewById(R.id.home_loading_retry_button);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Retry prepares the sounds again; after success and an idle, the loading container is
        // hidden.
        retry.performClick();
        await(() -> Utils.audioEngine.getExtractionStatus().getValue() == RequestState.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.home_loading_container).getVisibility());
    }
}
