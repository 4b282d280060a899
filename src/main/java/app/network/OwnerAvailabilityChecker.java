/*
 * Reports network availability for AssetPatchDownloader: true only when the holder's
 * ConnectivityManager has an active network that is connected or connecting.
 */
package app.network;

import android.net.NetworkInfo;

public final class OwnerAvailabilityChecker implements AssetPatchDownloader.AvailabilityChecker {

  public final HttpClientHolder owner;

  public OwnerAvailabilityChecker(HttpClientHolder owner) {
    this.owner = owner;
  }

  @Override
  public boolean isNetworkAvailable() {
    NetworkInfo activeNetwork = owner.connectivityManager.getActiveNetworkInfo();
    return !(activeNetwork == null || !activeNetwork.isConnectedOrConnecting());
  }
}
