/*
 * Declares the advertising id service calls: getting the id, the limit-ad-tracking query and
 * setLimitAdTrackingEnabled. Each call can throw RemoteException.
 */
package app.advertising;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean setLimitAdTrackingEnabled() throws RemoteException;
}
