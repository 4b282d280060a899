/*
 * Wraps a native extractor. Loading the class loads the opus-extractor library, and the
 * constructor creates the native instance bound to a callback and keeps its handle. Each
 * extraction call passes that handle back.
 */
package com.ralvalor.android.sdk.opusextractor;

class NativeOpusExtractorManager {

    static {
        System.loadLibrary("opus-extractor");
    }

    public final long nativeHandle;

    public NativeOpusExtractorManager(NativeOpusExtractorCallback callback) {
        this.nativeHandle = nativeInit(callback);
    }

    private native long nativeInit(NativeOpusExtractorCallback callback);

    private native int nativeExtractAsyncFile(long handle, String[] srcFiles, String[] destFiles);

    public final int extractAsyncFiles(String[] srcFiles, String[] destFiles) {
        return nativeExtractAsyncFile(nativeHandle, srcFiles, destFiles);
    }
}
