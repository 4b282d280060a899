/*
 * Binder-style interface that looks up a flag or a value by string key.
 */
package ads;

import android.os.IInterface;

public interface AppServiceInterface extends IInterface {

    boolean hasFeature(String key);

    OptionalValue getOptionalValue(String key);

    StringValue getStringValue(String key);

}
