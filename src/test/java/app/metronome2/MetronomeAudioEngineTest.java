/*
 * Tests MetronomeAudioEngine over a MetronomeEngine built from AudioConfig, as the app builds it,
 * and reads results from the engine's LiveData. Areas covered are ticks and accents, time
 * signature and subdivision, tap tempo, sound extraction, saved settings, torch flashes and the
 * background service. Engine callbacks arrive on the Robolectric main looper, so every test waits
 * with await, which other test classes import too.
 */
package app.metronome2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import com.ralvalor.android.metronome.metronome_feature.internal.MetronomeReceiver;
import com.ralvalor.android.metronome.metronome_feature.internal.MetronomeService;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import app.audioloop.AudioConfig;
import app.metronome.MetronomeEngine;
import app.metronome.prefs.AppForegroundMonitor;
import app.metronome.prefs.MetronomeViewModel;
import app.metronome.prefs.SharedPreferencesMetronomeSettings;
import app.metronome.prefs.TorchController;
import metronome.RequestState;
import metronome.Subdivision;
import metronome.Tick;
import metronome.TimeSignature;
import metronome.Utils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetronomeAudioEngineTest {

    private Application app;
    private MetronomeEngine engine;
    private MetronomeAudioEngine audioEngine;

    /** Runs the main looper until the engine's callbacks make the condition hold. */
    public static void await(BooleanSupplier condition) {
        // Gives the condition 5000 ms of wall-clock time, polling every 5 ms.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling before each check runs whatever has been posted to the main looper since the
            // last round; without it, posted LiveData updates would stay queued.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // await declares no checked exceptions, so an interrupt fails the test instead.
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void buildTheEngineAsTheAppDoes() {
        app = RuntimeEnvironment.getApplication();
        AudioConfig config = new AudioConfig(app);
        engine = new MetronomeEngine(app, config.sampleRate, config.framesPerBuffer);
        audioEngine = new MetronomeAudioEngine(engine);
    }

    @After
    public void stop() {
        // Stops playback and drains the looper so nothing from this test is still queued when the
        // next one builds its engine.
        audioEngine.setRunning(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ticksArriveWhileRunningWithTheAccentOnTheFirstBeat() {
        List<Tick> ticks = new ArrayList<>();
        audioEngine.getClickEvents().observeForever(tick -> {
            if (tick != null) ticks.add(tick);
        });
        // At 250 bpm a beat lasts 240 ms, so five ticks take about a second of the 5 s wait. In
        // the default 4/4, ticks 0 and 4 are beat 0 with value 2, and tick 1 is beat 1 with value
        // 1.
        audioEngine.setBpm(250);
        audioEngine.setRunning(true);
        await(() -> ticks.size() >= 5);
        assertEquals(Boolean.TRUE, audioEngine.getIsRunning().getValue());
        assertEquals(new Tick(0, 2), ticks.get(0));
        assertEquals(new Tick(1, 1), ticks.get(1));
        assertEquals(new Tick(0, 2), ticks.get(4));

        // With the downbeat off, beat 0 comes back with value 1. Clearing the list first drops
        // ticks sent before the change.
        audioEngine.setDownBeatEnabled(false);
        await(() -> Boolean.FALSE.equals(audioEngine.getDownBeatEnabled().getValue()));
        ticks.clear();
        await(() -> ticks.contains(new Tick(0, 1)));

        audioEngine.setRunning(false);
        await(() -> Boolean.FALSE.equals(audioEngine.getIsRunning().getValue()));
        // Stopping resets the click LiveData to null.
        assertEquals(null, audioEngine.getClickEvents().getValue());
    }

    @Test
    public void timeSignatureAndSubdivisionChangesComeBackFromTheEngine() {
        assertEquals(new TimeSignature(4, 4), audioEngine.getTimeSignature().getValue());
        // Index 15 is taken from the quarter list. After switching to 7/8, the same index 15 is
        // looked up in the eighth list.
        audioEngine.setSubdivision(Subdivision.quarterSubdivisions.get(15));
        await(() -> audioEngine.getSubdivision().getValue().index == 15);

        audioEngine.setTimeSignature(new TimeSignature(7, 8));
        await(() -> new TimeSignature(7, 8).equals(audioEngine.getTimeSignature().getValue()));
        assertEquals(Subdivision.eighthSubdivisions.get(15), audioEngine.getSubdivision().getValue());
    }

    @Test
    public void fourTapsSetTheTempo() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            // Taps 300 ms apart give 60000 / 300 = 200 bpm. Sleep overshoot only lengthens the
            // intervals, so the accepted range is above 150 and at most 200.
            if (i > 0) Thread.sleep(300);
            assertEquals(i + 1, audioEngine.tap());
        }
        await(() -> audioEngine.getTapCount().getValue() == 4);
        int bpm = audioEngine.getBpm().getValue();
        assertTrue("bpm " + bpm, bpm > 150 && bpm <= 200);
        // tap returns the running count, and a fifth tap starts over at 1.
        assertEquals(1, audioEngine.tap());
    }

    @Test
    public void soundPackChosenBeforeExtractionIsLoadedOnceTheSoundsAreExtracted() {
        // selectSound(5) comes before extractSounds, and currentSoundId is checked only after
        // SUCCESS. Selecting 14 later takes effect without a new extraction, and selectNextSound
        // wraps from 14 to 0.
        audioEngine.selectSound(5);
        audioEngine.extractSounds();
        await(() -> audioEngine.getExtractionStatus().getValue() == RequestState.SUCCESS);
        assertEquals(5, engine.currentSoundId);

        audioEngine.selectSound(14);
        await(() -> audioEngine.getSelectedSound().getValue() == 14);
        assertEquals(14, engine.currentSoundId);
        assertEquals(0, audioEngine.selectNextSound());
    }

    @Test
    public void aSoundThatCannotBeExtractedEndsInErrorAndATryAgainSucceeds() {
        // A directory created at a sound file's path makes writing that file fail, so extraction
        // ends in ERROR. Deleting the directory lets a second extractSounds succeed.
        File blocked = new File(app.getFilesDir(), "metronome_sounds/bell_up.mwma");
        assertTrue(blocked.mkdirs());
        audioEngine.selectSound(0);
        audioEngine.extractSounds();
        await(() -> audioEngine.getExtractionStatus().getValue() == RequestState.ERROR);

        assertTrue(blocked.delete());
        audioEngine.extractSounds();
        await(() -> audioEngine.getExtractionStatus().getValue() == RequestState.SUCCESS);
    }

    @Test
    public void settingsFollowTheEngineAndAreReadBackAtTheNextStart() {
        SharedPreferencesMetronomeSettings storage = new SharedPreferencesMetronomeSettings(app);
        MetronomeViewModel settings = new MetronomeViewModel(storage);
        // Each engine LiveData feeds the matching MetronomeViewModel observer, which writes to
        // SharedPreferencesMetronomeSettings. A second settings object built afterwards reads the
        // values back from the same preferences.
        audioEngine.bpm.observeForever(settings.bpmObserver);
        audioEngine.downBeatEnabled.observeForever(settings.soundObserver);
        audioEngine.timeSignature.observeForever(settings.timeSignatureObserver);
        audioEngine.subdivision.observeForever(settings.subdivisionObserver);
        audioEngine.selectedSound.observeForever(settings.beatObserver);
        AppForegroundMonitor background = new AppForegroundMonitor(app, audioEngine);
        background.foreground.observeForever(settings.backgroundObserver);
        background.setEnabled(false);

        audioEngine.setBpm(133);
        audioEngine.setDownBeatEnabled(false);
        audioEngine.setTimeSignature(new TimeSignature(6, 8));
        audioEngine.setSubdivision(Subdivision.eighthSubdivisions.get(3));
        audioEngine.selectSound(7);
        // Waits on the subdivision, which is set last, before reading the values back.
        await(() -> audioEngine.getSubdivision().getValue().index == 3);

        SharedPreferencesMetronomeSettings next = new SharedPreferencesMetronomeSettings(app);
        assertEquals(133, next.getBpm());
        assertFalse(next.isSoundEnabled());
        assertEquals(new TimeSignature(6, 8), next.getTimeSignature());
        assertEquals(Subdivision.eighthSubdivisions.get(3), next.normalizeSubdivision(MetronomeViewModel.defaultSubdivision));
        assertEquals(7, next.getSubdivisionIndex());
        assertFalse(next.isPlaying());
    }

    @Test
    public void flashLightFlashesOnEachBeatWhileEnabled() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera 0 in the shadow CameraManager and turns its torch off, so the first
        // flash shows up as a change.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameras.setTorchMode("0", false);
        TorchController torch = new TorchController(audioEngine, app);
        torch.setEnabled(true);
        audioEngine.setRunning(true);
        await(() -> shadowOf(cameras).getTorchMode("0"));
        // After 100 ms of looper time the flash is over and the torch is off again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        torch.setEnabled(false);
        audioEngine.setBpm(250);
        // With the torch disabled, waiting for click index 2 at 250 bpm lets several beats pass,
        // and none of them turns the torch on.
        await(() -> audioEngine.getClickEvents().getValue().index == 2);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void backgroundModeRunsTheServiceWhoseStopActionStopsTheMetronome() {
        AppForegroundMonitor background = new AppForegroundMonitor(app, audioEngine);
        // MetronomeReceiver gets this engine through the static Utils.audioEngine, set before the
        // stop broadcast is delivered.
        Utils.audioEngine = audioEngine;
        audioEngine.setRunning(true);
        await(() -> Boolean.TRUE.equals(audioEngine.getIsRunning().getValue()));
        // Starting playback starts MetronomeService, and the stop action both stops playback and
        // stops that service.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(MetronomeService.class.getName(), started.getComponent().getClassName());

        new MetronomeReceiver().onReceive(app, new Intent("metronome_receiver.action.stop"));
        await(() -> Boolean.FALSE.equals(audioEngine.getIsRunning().getValue()));
        assertEquals(MetronomeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // With background mode disabled, starting playback starts no service.
        background.setEnabled(false);
        audioEngine.setRunning(true);
        await(() -> Boolean.TRUE.equals(audioEngine.getIsRunning().getValue()));
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
