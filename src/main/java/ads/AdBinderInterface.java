package ads;

import android.os.IInterface;

/**
 * Declares no methods beyond IInterface, so an implementer only has to supply asBinder.
 */
public interface AdBinderInterface extends IInterface {
}
