/*
 * Fans a load failure out to two listeners. The local handler is told first. The optional remote
 * listener then gets the same error code, and any RemoteException from it is caught and handed to
 * p.
 */
package ads;

import android.os.RemoteException;

import static androidx.savedstate.d_2.p;

public final class ErrorForwardingListener implements AdFailureListener
{
   public final AdFailureHandler delegate;
   public final RemoteFailureListener listener;

   public ErrorForwardingListener(AdFailureHandler delegate, RemoteFailureListener listener)
   {
      this.delegate = delegate;
      this.listener = listener;
   }

   @Override
   public final void onAdFailedToLoad(int errorCode)
   {
      AdFailureHandler handler = this.delegate;
      RemoteFailureListener remoteListener = this.listener;
      handler.onAdFailedToLoad(errorCode);
      if (remoteListener != null) {
         try {
            remoteListener.onAdFailedToLoad(errorCode);
         } catch (RemoteException e) {
            p("#007 Could not call remote method.", e);
         }
      }

   }
}
