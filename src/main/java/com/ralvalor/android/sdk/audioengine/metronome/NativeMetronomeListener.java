/*
 * Callback contract handed to nativeInitMetronomeAudioEngine. Its methods report tick positions
 * within bar and subdivision, tempo, running state, down beat, subdivision, time signature and
 * game events.
 */
package com.ralvalor.android.sdk.audioengine.metronome;

public interface NativeMetronomeListener {
    public void tick(int tickIndex, int tickCount, int subdivisonTickIndex, int subdivisionTickCount);
    public void bpmChanged(int bpm, boolean hasTapped);
    public void isRunningChanged(boolean isRunning);
    public void downBeatSignalChanged(boolean signal);
    public void subdivisionChanged(int subdivision);
    public void timeSignatureChanged(int beatsPerBar, int beatValue);
    public void gamePointsChanged(float nbScoredPoints);
    public void gameMidiEvent(int midiEvent);
    public void gameEndTrack(boolean isSuccess);
    public void didTapAction(int actionNumber);
}
