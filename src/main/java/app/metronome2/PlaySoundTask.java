/*
 * Loads a sound pack in the native engine on a background thread, then posts the requested index
 * to selectedSound; it uses postValue because setValue is only allowed on the main thread.
 */
package app.metronome2;

import kotlin.jvm.internal.Intrinsics;

public final class PlaySoundTask implements Runnable {

    public final MetronomeAudioEngine engine;
    public final int soundIndex;

    public PlaySoundTask(MetronomeAudioEngine engine, int soundIndex) {
        this.engine = engine;
        this.soundIndex = soundIndex;
    }

    @Override
    public final void run() {
        MetronomeAudioEngine engine = this.engine;
        int soundIndex = this.soundIndex;
        Intrinsics.checkNotNullParameter(engine, "this$0");
        engine.soundEngine.selectSoundPack(soundIndex);
        engine.selectedSound.postValue(soundIndex);
    }

}
