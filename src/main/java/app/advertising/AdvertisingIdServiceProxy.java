/*
 * Implements the advertising id service over Binder. Each method builds a request with the
 * interface token and sends it with a fixed transaction code through transactAndRead. It then
 * reads one value from the reply and recycles the reply.
 */
package app.advertising;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends AdvertisingIdProxy implements AdvertisingIdService {
    public AdvertisingIdServiceProxy(IBinder binder) {
        super(binder);
    }

    @Override
    public String getId() throws RemoteException {
        Parcel reply = transactAndRead(1, newInterfaceParcel());
        // The reply holds a single string after the exception header that transactAndRead already
        // consumed.
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel reply = transactAndRead(6, newInterfaceParcel());
        int marker = ParcelHelper.marker;
        // Any non-zero int in the reply is read as true.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public boolean setLimitAdTrackingEnabled() throws RemoteException {
        Parcel request = newInterfaceParcel();
        int marker = ParcelHelper.marker;
        // 1 is written as the only argument after the token, and the reply's int is read as true
        // when non-zero.
        request.writeInt(1);
        Parcel reply = transactAndRead(2, request);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
