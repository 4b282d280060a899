/*
 * Adapts a native metronome engine to the MetronomeViewModel interface. Setters such as setBpm,
 * setSubdivision, setTimeSignature and setRunning only issue native calls; the matching LiveData
 * fields change later, when the engine calls back into EngineEventBridge. The constructor
 * registers that bridge and an ExtractionStatusListener, then seeds the LiveData fields from
 * native getters, leaving clickEvents and extractionStatus unset. extractSounds copies and decodes
 * the bundled assets and reports progress with notifyState, while sound pack changes run on
 * background threads that post their result.
 */
package app.metronome2;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.metronome.ExtractorListener;
import app.metronome.MetronomeEngine;
import app.metronome.MetronomeState;
import app.metronome.SoundAssets;
import app.metronome.StateNotifier;
import app.metronome.TickDuration;

import com.ralvalor.android.sdk.audioengine.metronome.NativeMetronomeAudioEngine;
import com.ralvalor.android.sdk.opusextractor.OpusExtractor;
import com.ralvalor.android.sdk.wrapper.NativeAudioLoopV2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import metronome.MetronomeViewModel;
import metronome.RequestState;
import metronome.Subdivision;
import metronome.Tick;
import metronome.TimeSignature;

import kotlin.jvm.internal.Intrinsics;

public final class MetronomeAudioEngine implements MetronomeViewModel {

    public final MetronomeEngine soundEngine;

    public final MutableLiveData<Boolean> isPlaying = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isRunning = new MutableLiveData<>();
    public final MutableLiveData<Integer> bpm = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedSound = new MutableLiveData<>();
    public final MutableLiveData<TimeSignature> timeSignature = new MutableLiveData<>();
    public final MutableLiveData<Subdivision> subdivision = new MutableLiveData<>();
    public final MutableLiveData<Tick> clickEvents = new MutableLiveData<>();
    public final MutableLiveData<Boolean> downBeatEnabled = new MutableLiveData<>();
    public final MutableLiveData<RequestState> extractionStatus = new MutableLiveData<>();
    public final MutableLiveData<Integer> tapCount = new MutableLiveData<>();

    public MetronomeAudioEngine(MetronomeEngine metronomeEngine) {
        soundEngine = metronomeEngine;

        // The bridge receives native callbacks and writes them into this object's LiveData fields;
        // the setters below depend on it for their effects to show.
        EngineEventBridge listener = new EngineEventBridge(this);
        if (!metronomeEngine.metronomeListeners.contains(listener)) {
            metronomeEngine.metronomeListeners.add(listener);
        }

        // This listener maps extraction states onto extractionStatus and loads the sounds once
        // extraction succeeds.
        ExtractionStatusListener observer = new ExtractionStatusListener(this);
        if (!metronomeEngine.observers.contains(observer)) {
            metronomeEngine.observers.add(observer);
        }

        // isPlaying starts false, so the first setPlaying(true) opens the audio loop, while an
        // early setPlaying(false) does nothing.
        isPlaying.setValue(false);
        bpm.setValue(metronomeEngine.nativeGetBPM(metronomeEngine.nativeHandle));
        isRunning.setValue(metronomeEngine.nativeIsMetronomeRunning(metronomeEngine.nativeHandle));
        tapCount.setValue(metronomeEngine.nativeGetCurrentNbTaps(metronomeEngine.nativeHandle));
        selectedSound.setValue(metronomeEngine.currentSoundId);
        downBeatEnabled.setValue(metronomeEngine.nativeGetDownBeat(metronomeEngine.nativeHandle));

        // The native array holds the tick count at index 0 and a native duration code at index 1;
        // TickDuration converts that code to a note value before it is stored.
        int[] nativeSignature = metronomeEngine.nativeGetTimeSignature(metronomeEngine.nativeHandle);
        int tickCount = nativeSignature[0];
        int tickDuration = TickDuration.durationFromNative(nativeSignature[1]);
        timeSignature.setValue(new TimeSignature(tickCount, tickDuration));

        // The subdivision is looked up only after timeSignature is stored, because the list
        // depends on the signature and the native subdivision index points into that list.
        Subdivision.SubdivisionFactory subdivisionFactory = Subdivision.factory;
        Object current = timeSignature.getValue();
        Intrinsics.checkNotNull(current);
        List<Subdivision> subdivisionsFor = subdivisionFactory.subdivisionsFor((TimeSignature) current);
        subdivision.setValue(subdivisionsFor.get(metronomeEngine.nativeGetSubdivision(metronomeEngine.nativeHandle)));
    }

    @Override
    public final void changeBpmBy(int delta) {
        // The current BPM is read from the native engine rather than from bpm, so quick repeated
        // calls accumulate even before the bridge updates the LiveData; at 120 with delta -5,
        // setBpm receives 115.
        NativeMetronomeAudioEngine nativeEngine = this.soundEngine;
        setBpm(nativeEngine.nativeGetBPM(nativeEngine.nativeHandle) + delta);

        NativeMetronomeAudioEngine sampleEngine = this.soundEngine;
        sampleEngine.nativePlaySample(sampleEngine.nativeHandle);
    }

    @Override
    public final void setSubdivision(Subdivision newSubdivision) {
        Intrinsics.checkNotNullParameter(newSubdivision, "subdivision");

        NativeMetronomeAudioEngine nativeEngine = this.soundEngine;
        int index = newSubdivision.index;
        // Only the index reaches the engine; subdivision is updated when the engine calls
        // subdivisionChanged.
        nativeEngine.nativeSetSubdivision(nativeEngine.nativeHandle, index);
    }

    @Override
    public final void setRunning(boolean running) {
        // isRunning is not touched here; it follows the engine's isRunningChanged callback, which
        // also clears clickEvents on stop.
        if (running) {
            NativeMetronomeAudioEngine nativeEngine = this.soundEngine;
            nativeEngine.nativeStartMetronome(nativeEngine.nativeHandle);
        } else {
            NativeMetronomeAudioEngine nativeEngine = this.soundEngine;
            nativeEngine.nativeStopMetronome(nativeEngine.nativeHandle);
        }
    }

    @Override
    public final void setTimeSignature(TimeSignature signature) {
        Intrinsics.checkNotNullParameter(signature, "timeSignature");

        NativeMetronomeAudioEngine nativeEngine = this.soundEngine;
        int tickCount = signature.tickCount;
        int tickDuration = signature.tickDuration;
        // Maps the note value of a tick to the engine's duration code.
        int durationCode;
        // Accepted note values are 1, 2, 4, 8, 16 and 32, giving codes 1 to 6. A 6/8 signature
        // sends tickCount 6 with code 4, and any other value throws before the engine is called.
        if (tickDuration == 1) {
            durationCode = 1;
        } else if (tickDuration == 2) {
            durationCode = 2;
        } else if (tickDuration == 4) {
            durationCode = 3;
        } else if (tickDuration == 8) {
            durationCode = 4;
        } else if (tickDuration == 16) {
            durationCode = 5;
        } else if (tickDuration == 32) {
            durationCode = 6;
        } else {
            throw new IllegalStateException("Unknown tick duration: " + tickDuration);
        }
        nativeEngine.nativeSetTimeSignature(nativeEngine.nativeHandle, tickCount, durationCode);

    }

    @Override
    public final int tap() {
        NativeMetronomeAudioEngine nativeEngine = this.soundEngine;
        // The count is read back after the tap action, so it reflects the engine's state after
        // this tap; tapCount itself changes through didTapAction.
        nativeEngine.nativeTapAction(nativeEngine.nativeHandle);
        NativeMetronomeAudioEngine tapEngine = this.soundEngine;
        return tapEngine.nativeGetCurrentNbTaps(tapEngine.nativeHandle);
    }

    @Override
    public final void setPlaying(boolean playing) {
        // Only a change of state does anything, so repeated calls with the same value neither
        // reopen nor close the audio loop.
        if (!Intrinsics.areEqual(isPlaying.getValue(), playing)) {
            isPlaying.setValue(playing);
            if (playing) {
                MetronomeEngine metronomeEngine = this.soundEngine;
                NativeAudioLoopV2 audioLoop = metronomeEngine.audioRenderer;
                // The loop is opened before it is started; when shutting down, the metronome is
                // stopped first, then the loop is stopped and only then closed.
                audioLoop.nativeOpenAudioLoop(audioLoop.nativeHandle);
                audioLoop.nativeStartAudioLoop(audioLoop.nativeHandle);
            } else {
                setRunning(false);

                MetronomeEngine metronomeEngine = this.soundEngine;
                NativeAudioLoopV2 audioLoop = metronomeEngine.audioRenderer;
                audioLoop.nativeStopAudioLoop(audioLoop.nativeHandle);
                audioLoop.nativeCloseAudioLoop(audioLoop.nativeHandle);
            }
        }
    }

    @Override
    public final void extractSounds() {
        MetronomeEngine metronomeEngine = soundEngine;

        try {
            // IN_PROGRESS is announced before any file work is done, and ERROR is announced if an
            // IOException ends it.
            metronomeEngine.notifyState(MetronomeState.IN_PROGRESS);

            String[] lessonLevels = SoundAssets.LESSON_LEVELS;
            // The first 20 lesson level assets are checked, so LESSON_LEVELS needs at least 20
            // entries; if any extracted file is missing, every lesson level is copied with
            // copyAssetsToFiles.
            String[] extractedLessonsPaths = new String[20];
            for (int index = 0; index < 20; ++index) {
                extractedLessonsPaths[index] = metronomeEngine.getExtractedPath(lessonLevels[index]);
            }
            if (!metronomeEngine.areFilesExtracted(extractedLessonsPaths)) {
                List<String> levels = Arrays.asList(SoundAssets.LESSON_LEVELS);
                OpusExtractor.copyAssetsToFiles(metronomeEngine.context, levels);
            }

            // AssetManager.list returns bare file names, so each one is prefixed with its folder
            // to form an asset path; game sounds join the list only when gameEnabled is set.
            List<String> filteredPaths = new ArrayList<>();
            String[] metronomeSounds = metronomeEngine.context.getAssets().list("metronome_sounds");
            for (int index = 0; index < metronomeSounds.length; ++index) {
                filteredPaths.add("metronome_sounds/" + metronomeSounds[index]);
            }
            if (metronomeEngine.gameEnabled) {
                String[] gameSounds =
                        metronomeEngine.context.getAssets().list("metronome_game_sounds");
                for (int index = 0; index < gameSounds.length; ++index) {
                    filteredPaths.add("metronome_game_sounds/" + gameSounds[index]);
                }
            }
            String[] sampleSounds =
                    metronomeEngine.context.getAssets().list("sample_sounds");
            for (int index = 0; index < sampleSounds.length; ++index) {
                filteredPaths.add("sample_sounds/" + sampleSounds[index]);
            }

            String[] assetsToExtract = filteredPaths.toArray(new String[0]);
            // copyAssetsToFiles returns the paths of the copied files, which serve as extraction
            // sources, while resolvePaths gives the extraction target for each asset path.
            String[] sourceOpusAssets = OpusExtractor.copyAssetsToFiles(
                    metronomeEngine.context, filteredPaths
            ).toArray(new String[0]);

            String[] targetAssets = metronomeEngine.resolvePaths(assetsToExtract);

            // If every target already exists, nothing is decoded and a StateNotifier is posted to
            // the main handler instead; otherwise an OpusExtractor on the main looper decodes
            // sources into targets and reports through an ExtractorListener.
            if (metronomeEngine.areFilesExtracted(targetAssets)) {
                metronomeEngine.mainHandler.post(new StateNotifier(metronomeEngine));
            } else {
                OpusExtractor opusExtractor = new OpusExtractor(
                        metronomeEngine.context.getMainLooper(),
                        new ExtractorListener(metronomeEngine)
                );
                opusExtractor.extractFiles(sourceOpusAssets, targetAssets);
            }
        } catch (IOException e) {
            Log.e(
                    "MetronomeAudioEngine",
                    new StringBuilder("Error while extracting -> ").append(e.getMessage()).toString()
            );
            metronomeEngine.notifyState(MetronomeState.ERROR);
        }

    }

    /**
     * The getters return the mutable fields typed as LiveData, so callers of the interface get a
     * read-only view.
     */
    @Override
    public final LiveData<Integer> getSelectedSound() {
        return selectedSound;
    }

    @Override
    public final LiveData<Integer> getTapCount() {
        return tapCount;
    }

    @Override
    public final void setBpm(int newBpm) {
        NativeMetronomeAudioEngine nativeEngine = this.soundEngine;
        nativeEngine.nativeSetBPM(nativeEngine.nativeHandle, newBpm);
    }

    @Override
    public final void selectSound(int position) {
        // Sound indices run from 0 to 14.
        if (position < 0 || position >= 15) {
            throw new IllegalArgumentException("Invalid sound index");
        }
        // Once extraction has succeeded, the pack is loaded on a background thread, which posts
        // the index when done. Before that, only the index is stored, and ExtractionStatusListener
        // loads that pack when extraction succeeds.
        if (this.extractionStatus.getValue() ==
                RequestState.SUCCESS) {
            new Thread(new PlaySoundTask(this, position)).start();
        } else {
            this.selectedSound.setValue(position);
        }
    }

    @Override
    public final LiveData<Boolean> getIsPlaying() {
        return this.isPlaying;
    }

    @Override
    public final LiveData<RequestState> getExtractionStatus() {
        return this.extractionStatus;
    }

    @Override
    public final LiveData<TimeSignature> getTimeSignature() {
        return this.timeSignature;
    }

    @Override
    public final LiveData<Boolean> getIsRunning() {
        return this.isRunning;
    }

    @Override
    public final LiveData<Integer> getBpm() {
        return this.bpm;
    }

    @Override
    public final void setDownBeatEnabled(boolean enabled) {
        NativeMetronomeAudioEngine nativeEngine = this.soundEngine;
        // The flag goes to the engine, and downBeatEnabled follows through downBeatSignalChanged.
        nativeEngine.nativeEnableDownBeat(nativeEngine.nativeHandle, enabled);
    }

    @Override
    public final LiveData<Boolean> getDownBeatEnabled() {
        return this.downBeatEnabled;
    }

    @Override
    public final int selectNextSound() {
        Object current = this.selectedSound.getValue();
        Intrinsics.checkNotNull(current);
        // Selection wraps around: from 14 the next value is 15, and 15 % 15 gives 0. The LiveData
        // is set at once, then SoundSelectTask loads the pack in the background and posts the
        // engine's currentSoundId, which replaces this value.
        int next = ((Number) current).intValue() + 1;
        int SOUNDS_COUNT = next % 15;
        selectedSound.setValue(SOUNDS_COUNT);
        new Thread(new SoundSelectTask(this, SOUNDS_COUNT)).start();
        return SOUNDS_COUNT;
    }

    @Override
    public final LiveData<Tick> getClickEvents() {
        return this.clickEvents;
    }

    @Override
    public final LiveData<Subdivision> getSubdivision() {
        return subdivision;
    }

}
