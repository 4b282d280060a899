/*
 * Wraps a Binder for raw calls to the Google advertising id service. newInterfaceParcel starts a
 * request with the service's interface token. transactAndRead sends the request and returns the
 * reply parcel, which the caller must recycle.
 */
package app.advertising;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdProxy implements IInterface {
    public AdvertisingIdProxy(IBinder binder) {
        this.binder = binder;
    }

    public final IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Parcel newInterfaceParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return parcel;
    }

    public final Parcel transactAndRead(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes a blocking two-way call. readException then rethrows any exception the
            // service wrote into the reply.
            this.binder.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled on every path, so callers must not reuse it after
            // this call.
            parcel.recycle();
        }
    }
}
