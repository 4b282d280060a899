/*
 * Wraps the native metronome audio engine: the constructor creates the native engine with an
 * EngineEventRelay and links a native AudioLoop renderer to it. selectSoundPack maps an id from 0
 * to 14 to one SoundAssets table and converts each asset name to the path of an extracted .mwma
 * file under the app's files directory. It loads the three sounds only if every file exists. The
 * relay and BeatTick walk the public listener lists on mainHandler, while notifyState walks
 * observers on the caller's thread.
 */
package app.metronome;

import android.content.Context;
import android.os.Handler;

import com.ralvalor.android.sdk.audioengine.metronome.NativeMetronomeAudioEngine;

import app.audioloop.AudioLoop;

import java.io.File;
import java.util.ArrayList;

public final class MetronomeEngine extends NativeMetronomeAudioEngine {
    /**
     * Raw lists: metronomeListeners must hold only MetronomeListener objects, gameListeners only
     * GameListener objects and observers only ExtractionObserver objects, or iteration fails with
     * ClassCastException.
     */
    public ArrayList metronomeListeners = new ArrayList();
    public ArrayList gameListeners = new ArrayList();
    public ArrayList observers = new ArrayList();
    public BeatTick tickTask = new BeatTick();
    /**
     * Stays -1 until selectSoundPack is first called.
     */
    public int currentSoundId = -1;

    public AudioLoop audioRenderer;
    public Context context;
    public final Handler mainHandler;
    public boolean gameEnabled;

    /**
     * Example: for metronome_sounds/classic_up.opus the result is the files directory path
     * followed by /metronome_sounds/classic_up.mwma; replace changes every .opus occurrence in the
     * name.
     */
    public String getExtractedPath(String fileName) {
        return new StringBuilder(context.getFilesDir().getAbsolutePath()).append("/").append(fileName.replace(".opus", ".mwma")).toString();
    }

    public void selectSoundPack(int soundId) {
        String[] fileNames;
        // Only the upper bound is tested here; a negative id reaches the default branch.
        if (soundId >= 15) {
            throw new IllegalStateException("Invalid sound ID. You should select an ID between 0 and 14.");
        }
        // Assigned before the switch and the file check, so the field keeps the new id even when a
        // later step throws.
        currentSoundId = soundId;
        switch (soundId) {
            case 0: fileNames = SoundAssets.CLASSIC_SOUNDS; break;
            case 1: fileNames = SoundAssets.HITHAT_SOUNDS; break;
            case 2: fileNames = SoundAssets.ELECTRONIC_SOUNDS; break;
            case 3: fileNames = SoundAssets.STICK_SOUNDS; break;
            case 4: fileNames = SoundAssets.PITCH_TOM_SOUNDS; break;
            case 5: fileNames = SoundAssets.BELL_SOUNDS; break;
            case 6: fileNames = SoundAssets.DJEMBE_SOUNDS; break;
            case 7: fileNames = SoundAssets.DRUM_SOUNDS; break;
            case 8: fileNames = SoundAssets.COWBELL_SOUNDS; break;
            case 9: fileNames = SoundAssets.DHOLAK_SOUNDS; break;
            case 10: fileNames = SoundAssets.DRUM2_SOUNDS; break;
            case 11: fileNames = SoundAssets.VIOLA_PIZZICATO_SOUNDS; break;
            case 12: fileNames = SoundAssets.VOCAL1_SOUNDS; break;
            case 13: fileNames = SoundAssets.VOCAL2_SOUNDS; break;
            case 14: fileNames = SoundAssets.POULES_SOUNDS; break;
            default:
                throw new IllegalStateException("Unknown sound pack ID:" + soundId);
        }

        String[] paths = resolvePaths(fileNames);
        if (!areFilesExtracted(paths)) {
            throw new IllegalStateException(
                    "File for sound id " + soundId + " are not extracted. Cannot load.");
        }

        // Every pack array holds three names, up, down and sub in that order, so indexes 0 to 2
        // cover it.
        nativeLoadMetronomeSounds(nativeHandle, paths[0], paths[1], paths[2]);
    }

    /**
     * An empty array returns true.
     */
    public boolean areFilesExtracted(String[] paths) {
        for (int i = 0; i < paths.length; i++) {
            if (!fileExists(paths[i])) {
                return false;
            }
        }
        return true;
    }

    public void checkGameEnabled() {
        if (!gameEnabled) {
            throw new IllegalStateException(
                    "Metronome game is not enable. You can't call this method.");
        }
    }

    public boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Throws IllegalStateException when gameEnabled is false, before any native call.
     */
    public int getActionNumber() {
        checkGameEnabled();
        return nativeGetActionNumber(nativeHandle);
    }

    public MetronomeEngine(Context context, int channelCount, int sampleRate) {
        this.context = context.getApplicationContext();
        // The handler exists before native init, because the relay created in the next step posts
        // to it.
        mainHandler = new Handler(this.context.getMainLooper());
        gameEnabled = true;

        nativeHandle = nativeInitMetronomeAudioEngine(
                channelCount, sampleRate, true, new EngineEventRelay(this));

        // The renderer is linked after nativeHandle is set, since nativeInitAudioRenderer takes
        // both handles.
        AudioLoop renderer = new AudioLoop(channelCount, sampleRate);
        audioRenderer = renderer;
        nativeInitAudioRenderer(renderer.nativeHandle, nativeHandle);
    }

    public String[] resolvePaths(String[] fileNames) {
        String[] paths = new String[fileNames.length];
        for (int i = 0; i < fileNames.length; i++) {
            paths[i] = getExtractedPath(fileNames[i]);
        }
        return paths;
    }

    /**
     * Runs on the caller's thread with no handler post, unlike the relay callbacks.
     */
    public void notifyState(MetronomeState state) {
        for (ExtractionObserver observer : (ArrayList<ExtractionObserver>) observers) {
            observer.onExtractionStatusChanged(state);
        }
    }

    /**
     * One instance lives in tickTask and is reused for every tick; the relay overwrites its fields
     * before each post.
     */
    public final class BeatTick implements Runnable {
        public int beat;
        public int pulse;
        public int subdivision;
        public int totalPulses;

        @Override
        public void run() {
            for (MetronomeListener listener : (ArrayList<MetronomeListener>) metronomeListeners) {
                listener.onBeat(beat, pulse);
            }
        }
    }
}
