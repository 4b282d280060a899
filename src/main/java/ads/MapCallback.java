/*
 * Callback that receives a map of string keys to string values.
 */
package ads;

import java.util.Map;

public interface MapCallback {
    void accept(Map<String, String> map);
}
