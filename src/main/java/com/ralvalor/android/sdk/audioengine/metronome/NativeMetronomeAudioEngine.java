/*
 * JNI bindings for the metronome-audio-engine native library, covering tempo, subdivision, time
 * signature, start and stop, preview, tap, sound loading, pendulum progress, down beat and a game
 * mode with levels. nativeInitMetronomeAudioEngine takes audio settings and a
 * NativeMetronomeListener and returns a long. Every other method takes a long as its first
 * argument, which identifies the native object it acts on. The class is abstract, so a subclass
 * supplies the instance.
 */
package com.ralvalor.android.sdk.audioengine.metronome;

public abstract class NativeMetronomeAudioEngine {
    /**
     * A public long slot for a native object handle of the kind these methods take as their first
     * argument.
     */
    public long nativeHandle;

    native public boolean nativeIsMetronomeRunning(long m_pobj);
    native public void nativeSetBPM(long m_pobj, int bpm);
    native public int nativeGetBPM(long m_pobj);
    native public void nativeSetSubdivision(long m_pobj, int subdivision);
    native public int nativeGetSubdivision(long m_pobj);
    native public void nativeSetTimeSignature(long m_pobj, int beatsPerBar, int beatValue);
    native public int[] nativeGetTimeSignature(long m_pobj);
    native public void nativeStartMetronome(long m_pobj);
    native public void nativeStopMetronome(long m_pobj);
    native public void nativeStartPreview(long m_pobj);
    native public void nativeStopPreview(long m_pobj);
    native public boolean nativeTapAction(long m_pobj);
    native public void nativeStartGameMetronome(long m_pobj);
    native public void nativeStartGame(long m_pobj);
    native public void nativeUserAction(long m_pobj, int time);
    native public void nativeResetGame(long m_pobj);
    native public void nativeLoadMetronomeSounds(long m_pobj, String tickPath, String accentPath, String subdivisionPath);
    native public void nativeLoadGameSounds(long m_pobj, String[] soundFileNameArray, String assetsPath);
    native public float nativeGetPendulumProgress(long m_pobj);
    native public void nativeEnableDownBeat(long m_pobj, boolean enable);
    native public boolean nativeGetDownBeat(long m_pobj);
    native public int nativeGetActionNumber(long m_pobj);
    native public int nativeGetCurrentNbTaps(long m_pobj);
    native public int nativeUnloadGameLevel(final long nativeId);
    native public long nativeInitMetronomeAudioEngine(int sampleRate, int samplesPerBuffer, boolean enableEffects, NativeMetronomeListener listener);
    native public long nativeInitAudioRenderer(final long nativeId, final long engineId);
    native public void nativeLoadGameLevel(final long nativeId, final String levelPath);

    native public void nativeLoadSample(long m_pobj, String sampleName);
    native public void nativePlaySample(long m_pobj);
    static {
        System.loadLibrary("metronome-audio-engine");
    }
}
