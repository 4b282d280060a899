/*
 * Loads a sound pack in the native engine on a background thread, then posts the engine's
 * currentSoundId rather than the requested index, so selectedSound shows whichever pack the engine
 * reports.
 */
package app.metronome2;

import kotlin.jvm.internal.Intrinsics;

public final class SoundSelectTask implements Runnable {

    public final MetronomeAudioEngine engine;
    public final int soundIndex;

    public SoundSelectTask(MetronomeAudioEngine engine, int soundIndex) {
        this.engine = engine;
        this.soundIndex = soundIndex;
    }

    @Override
    public final void run() {
        MetronomeAudioEngine engine = this.engine;
        int soundIndex = this.soundIndex;
        Intrinsics.checkNotNullParameter(engine, "this$0");
        engine.soundEngine.selectSoundPack(soundIndex);
        engine.selectedSound.postValue(engine.soundEngine.currentSoundId);
    }

}
