/*
 * Creates a native audio loop for the given sample rate and buffer size, and keeps its handle.
 */
package app.audioloop;

import com.ralvalor.android.sdk.wrapper.NativeAudioLoopV2;

public final class AudioLoop extends NativeAudioLoopV2 {

    @Deprecated
    public AudioLoop(int sampleRate, int framesPerBuffer) {
        nativeHandle = nativeInitAudioLoop(sampleRate, framesPerBuffer, 2, 1, 12);
    }
}
