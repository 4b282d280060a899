/*
 * Delegates each call to one of two downloaders, chosen afresh on every call from the debug state:
 * the primary one while assetsPatchName is null, the fallback one once it is set. Because the
 * state is read again on each call, isAvailable and a later download can reach different
 * downloaders if the state changes between them.
 */
package app.network;

import java.io.File;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import sdk.state.ObservableState;

public final class SwitchingPatchDownloader implements PatchDownloader {

  public final ObservableState debugManager;
  public final PatchDownloader primaryDownloader;
  public final PatchDownloader fallbackDownloader;

  public SwitchingPatchDownloader(
      ObservableState debugManager,
      PatchDownloader primaryDownloader,
      PatchDownloader fallbackDownloader) {
    this.debugManager = Objects.requireNonNull(debugManager, "Object can not be null");
    this.primaryDownloader = primaryDownloader;
    this.fallbackDownloader = fallbackDownloader;
  }

  @Override
  public boolean isAvailable() {
    boolean usePrimary = debugManager.getState().assetsPatchName == null;
    PatchDownloader selected = usePrimary ? primaryDownloader : fallbackDownloader;
    return selected.isAvailable();
  }

  @Override
  public boolean download(
      String url, Map<String, String> headers, JSONObject body, File destinationFile) {
    // Makes the same choice as isAvailable, forwards all four arguments unchanged and returns the
    // delegate's result as is.
    boolean usePrimary = debugManager.getState().assetsPatchName == null;
    PatchDownloader selected = usePrimary ? primaryDownloader : fallbackDownloader;
    return selected.download(url, headers, body, destinationFile);
  }
}
