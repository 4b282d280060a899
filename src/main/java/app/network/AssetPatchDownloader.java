/*
 * Serves patch downloads from bundled app assets instead of the network. download ignores the url,
 * headers and body, waits about a second, then zips every file listed under the asset folder named
 * by the debug state's assetsPatchName into the destination file. It can only be used while
 * assetsPatchName is set; otherwise download throws IllegalStateException. isAvailable simply
 * defers to the injected AvailabilityChecker.
 */
package app.network;

import android.content.res.AssetManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import sdk.state.ObservableState;
import okhttp3.internal.Util;

public final class AssetPatchDownloader implements PatchDownloader {

  public final ObservableState debugManager;
  public final AssetManager assetManager;
  public final AvailabilityChecker availabilityChecker;

  public AssetPatchDownloader(
      ObservableState debugManager,
      AssetManager assetManager,
      AvailabilityChecker availabilityChecker) {
    Intrinsics.checkNotNullParameter(debugManager, "debugManager");
    this.debugManager = debugManager;
    this.assetManager = assetManager;
    this.availabilityChecker = availabilityChecker;
  }

  @Override
  public boolean isAvailable() {
    return availabilityChecker.isNetworkAvailable();
  }

  @Override
  public boolean download(
      String url, Map<String, String> headers, JSONObject body, File destinationFile) {
    Intrinsics.checkNotNullParameter(destinationFile, "file");

    try {
      // Waits one second before producing the file. An interrupt only cuts the wait short and is
      // otherwise ignored.
      Thread.sleep(1_000);
    } catch (InterruptedException e) {
      // do nothing
    }

    String assetsPatchName = debugManager.getState().assetsPatchName;
    if (assetsPatchName == null) {
      throw new IllegalStateException("Should not use this manager, assetsPatchName is null");
    }

    // Zips every file of the assets folder into the destination file.
    FileOutputStream output = null;
    try {
      output = new FileOutputStream(destinationFile);
      ZipOutputStream zipOutputStream =
          new ZipOutputStream(new BufferedOutputStream(output));

      // A null listing is treated as empty, which still produces a valid zip archive with no
      // entries.
      String[] assets = assetManager.list(assetsPatchName);
      if (assets == null) {
        assets = new String[0];
      }
      for (String asset : assets) {
        // Each asset is opened by its folder-qualified path, but its zip entry uses the bare name,
        // so the archive is flat.
        InputStream input = assetManager.open(assetsPatchName + "/" + asset);
        Intrinsics.checkNotNullExpressionValue(input, "assetManager.open(\"$assetsPatchName/$filename\")");
        zipOutputStream.putNextEntry(new ZipEntry(asset));
        // Copies the asset in 4 KB chunks.
        byte[] buffer = new byte[4096];
        int length;
        while ((length = input.read(buffer)) != -1) {
          zipOutputStream.write(buffer, 0, length);
        }
        zipOutputStream.flush();
        input.close();
      }
      // Closing the zip stream writes the archive's central directory and closes the file stream.
      // The finally block still closes the file if an exception hits first.
      zipOutputStream.close();
    } catch (IOException e) {
      // Any IOException from listing, opening or writing reports failure; part of the file may
      // already have been written.
      return false;
    } finally {
      Util.closeQuietly(output);
    }
    return true;
  }

  public interface AvailabilityChecker {
    boolean isNetworkAvailable();
  }
}
