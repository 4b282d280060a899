/*
 * Drives SettingsFragment inside a bare FragmentActivity under Robolectric. It checks three
 * things: that its switches are stored and restored, that the flash-light row depends on the
 * camera-flash feature, and that the terms-of-service button starts a view intent only when
 * something can handle it. show() is the single entry point: it attaches a new fragment and drains
 * the main looper, so each call gives a freshly bound screen. Calling app.onCreate() between two
 * calls stands in for the next launch over the same saved preferences.
 */
package com.ralvalor.android.apps.metronome.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.metronome.prefs.SharedPreferencesMetronomeSettings;
import app.metronome2.MetronomeAudioEngine;
import app.metronome2.MetronomeAudioEngineTest;
import localserver.LocalServer;
import metronome.Utils;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    /**
     * commitNow attaches the fragment synchronously, and the looper idle then runs whatever the
     * fragment posted while binding, so switch states are final by the time the caller reads them.
     */
    private FragmentActivity show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SettingsFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SwitchCompat switchOf(FragmentActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void eachSwitchIsSavedAndShownAgainAtTheNextStart() {
        // Without this feature the flash row is hidden (see the next test), so the feature must be
        // set before show() for the flash switch to be found and clicked.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        MetronomeAudioEngine engine = (MetronomeAudioEngine) Utils.audioEngine;
        FragmentActivity activity = show();
        SwitchCompat flash = switchOf(activity, com.ralvalor.metronome.R.id.fragment_settings_screen_flash_light_switch_btn);
        SwitchCompat background = switchOf(activity, com.ralvalor.metronome.R.id.fragment_settings_screen_background_mode_switch_btn);
        SwitchCompat downbeat = switchOf(activity, com.ralvalor.metronome.R.id.fragment_settings_screen_downbeat_mode_switch_btn);
        // The defaults on a fresh start are flash off, background mode on and downbeat on.
        assertFalse(flash.isChecked());
        assertTrue(background.isChecked());
        assertTrue(downbeat.isChecked());

        flash.performClick();
        background.performClick();
        downbeat.performClick();
        // The downbeat change reaches the engine asynchronously, so waiting until it reads false
        // keeps the saved values from being checked before they are written.
        MetronomeAudioEngineTest.await(() -> Boolean.FALSE.equals(engine.getDownBeatEnabled().getValue()));
        // A new settings object over the same app reads storage rather than the fragment's state.
        // Each assertion matches one clicked switch's new value in click order: on, off, off.
        SharedPreferencesMetronomeSettings saved = new SharedPreferencesMetronomeSettings(app);
        assertTrue(saved.isAccentEnabled());
        assertFalse(saved.isPlaying());
        assertFalse(saved.isSoundEnabled());

        // Running the app's start again over the saved data stands in for the next launch, and the
        // new screen must show all three flipped values.
        app.onCreate();
        activity = show();
        assertTrue(switchOf(activity, com.ralvalor.metronome.R.id.fragment_settings_screen_flash_light_switch_btn).isChecked());
        assertFalse(switchOf(activity, com.ralvalor.metronome.R.id.fragment_settings_screen_background_mode_switch_btn).isChecked());
        assertFalse(switchOf(activity, com.ralvalor.metronome.R.id.fragment_settings_screen_downbeat_mode_switch_btn).isChecked());
    }

    @Test
    public void theFlashLightRowIsHiddenWithoutAFlash() {
        FragmentActivity activity = show();
        assertEquals(View.GONE, activity.findViewById(com.ralvalor.metronome.R.id.fragment_settings_screen_container_flash_light).getVisibility());
        assertEquals(View.GONE, activity.findViewById(com.ralvalor.metronome.R.id.fragment_settings_screen_description_flash_light).getVisibility());
    }

    @Test
    public void termsOfServiceOpenTheirPageWhenABrowserIsThere() {
        FragmentActivity activity = show();
        View tos = activity.findViewById(com.ralvalor.metronome.R.id.fragment_settings_screen_tos_btn);
        tos.performClick();
        // No activity resolves the page's ACTION_VIEW intent yet, so the click starts nothing
        // instead of failing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Uri page = Uri.parse("https://app-maker.example/products/metronome/tos");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Registering a handler for exactly this action and URI makes the same click start the
        // intent, and getNextStartedActivity then returns it with the page URI as its data.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        tos.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(page, opened.getData());
    }
}
