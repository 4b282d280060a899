/*
 * Declares the JNI entry points of a native audio loop. The init call returns a long handle, and
 * the open, start, stop and close calls each take such a handle.
 */
package com.ralvalor.android.sdk.wrapper;

public abstract class NativeAudioLoopV2 {
    /**
     * Holds a handle from nativeInitAudioLoop, ready to pass to the other native methods.
     */
    public long nativeHandle;

    public native long nativeInitAudioLoop(int outputChannelCount, int inputChannelCount, int sampleRate, int deviceBufferSize, int audioBufferCapacity);

    public native void nativeOpenAudioLoop(long nativeHandle);

    public native void nativeCloseAudioLoop(long nativeHandle);

    public native void nativeStartAudioLoop(long nativeHandle);

    public native void nativeStopAudioLoop(long nativeHandle);
}
