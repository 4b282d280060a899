/*
 * Binder-based callback interface that receives two strings in a single call.
 */
package ads;

import android.os.IInterface;

public interface StringPairListener extends IInterface {

   void onStringPair(String first, String second);
}
