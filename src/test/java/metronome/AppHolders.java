package metronome;

import android.app.Application;

import app.audioloop.AudioConfig;
import app.metronome.MetronomeEngine;
import app.metronome.prefs.AppForegroundMonitor;
import app.metronome.prefs.MetronomeViewModel;
import app.metronome.prefs.SharedPreferencesMetronomeSettings;
import app.metronome.prefs.TorchController;
import app.metronome2.MetronomeAudioEngine;

/** Sets the metronome holders as MetronomeApp.onCreate does, until the app's start is in the build. */
public final class AppHolders {

    public static MetronomeAudioEngine start(Application app) {
        AudioConfig config = new AudioConfig(app);
        MetronomeAudioEngine audioEngine =
                new MetronomeAudioEngine(new MetronomeEngine(app, config.sampleRate, config.framesPerBuffer));
        Utils.audioEngine = audioEngine;
        audioEngine.extractSounds();
        Utils.flashLightManager = new TorchController(audioEngine, app);
        Utils.backgroundManager = new AppForegroundMonitor(app, audioEngine);
        Utils.userPreferencesStorage = new SharedPreferencesMetronomeSettings(app);
        SharedPreferencesMetronomeSettings storage = Utils.userPreferencesStorage;
        MetronomeViewModel settings = Utils.userPreferencesManager = new MetronomeViewModel(storage);

        audioEngine.setBpm(storage.getBpm());
        audioEngine.selectSound(storage.getSubdivisionIndex());
        audioEngine.setTimeSignature(storage.getTimeSignature());
        audioEngine.setSubdivision(storage.normalizeSubdivision(MetronomeViewModel.defaultSubdivision));
        audioEngine.setDownBeatEnabled(storage.isSoundEnabled());

        audioEngine.bpm.observeForever(settings.bpmObserver);
        audioEngine.downBeatEnabled.observeForever(settings.soundObserver);
        audioEngine.timeSignature.observeForever(settings.timeSignatureObserver);
        audioEngine.subdivision.observeForever(settings.subdivisionObserver);
        audioEngine.selectedSound.observeForever(settings.beatObserver);

        Utils.flashLightManager.setEnabled(storage.isAccentEnabled());
        Utils.flashLightManager.torchState.observeForever(settings.accentObserver);
        Utils.backgroundManager.setEnabled(storage.isPlaying());
        Utils.backgroundManager.foreground.observeForever(settings.backgroundObserver);
        return audioEngine;
    }
}
