/*
 * Ties a native Opus extractor to a Looper and offers a helper that copies bundled assets into
 * app-private storage. The constructor creates the Handler first because the callback it builds
 * posts results through extractor.handler. copyAssetsToFiles is static and needs no instance.
 * extractFiles forwards path arrays to the native side, which reports back through that callback.
 */
package com.ralvalor.android.sdk.opusextractor;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.graphics.TypefaceCompatUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class OpusExtractor {

    public final Handler handler;
    public final NativeOpusExtractorManager nativeManager;

    public OpusExtractor(Looper looper, ExtractionListener listener) {
        this.handler = new Handler(looper);
        NativeOpusExtractorCallback callback = new MainThreadExtractorCallback(this, listener);
        this.nativeManager = new NativeOpusExtractorManager(callback);
    }

    /**
     * Copies all required assets to the internal storage (context.getFilesDir()).
     * Returns the list of absolute paths to the new files.
     */
    public static List<String> copyAssetsToFiles(Context context, List<String> assetsPaths) {
        String destinationDirPath = context.getFilesDir().getAbsolutePath();
        AssetManager assetManager = context.getAssets();

        ArrayList<String> copiedAbsolutePaths = new ArrayList<>();

        for (String assetPath : assetsPaths) {
            InputStream in = null;
            OutputStream out = null;
            FileOutputStream fileOutputStream = null;

            try {
                // Asset paths keep their subfolders, so a/b.opus lands at filesDir/a/b.opus. An
                // existing non-empty file is reused without copying, while a zero-length one is
                // copied again.
                File outFile = new File(destinationDirPath, assetPath);

                //asset already exists - no need to create it
                if (outFile.exists() && outFile.length() > 0) {
                    copiedAbsolutePaths.add(outFile.getAbsolutePath());
                    continue;
                }

                //ensure parent folders exists
                File parentFile = outFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }

                //copy asset
                in = assetManager.open(assetPath);
                fileOutputStream = new FileOutputStream(outFile);
                out = fileOutputStream;

                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }

                copiedAbsolutePaths.add(outFile.getAbsolutePath());
            } catch (IOException e) {
                // One failing asset aborts the whole call with IllegalStateException. Assets
                // already copied stay on disk, and no list is returned.
                Log.e("tag", "Failed to copy asset file: " + assetPath, e);
                throw new IllegalStateException("Failed to copy asset file: " + assetPath, e);
            } finally {
                // Both streams are closed whether or not the copy succeeded.
                TypefaceCompatUtil.closeQuietly(in);
                TypefaceCompatUtil.closeQuietly(out);

            }
        }
        // Paths appear in input order, whether they were copied now or were already present.
        return copiedAbsolutePaths;
    }

    public final int extractFiles(String[] srcFiles, String[] destFiles) {
        // Returns whatever int the native call gives, with both arrays passed unchanged along with
        // the native handle.
        return nativeManager.extractAsyncFiles(srcFiles, destFiles);
    }
}
