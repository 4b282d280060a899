/*
 * Single-method callback that receives a list; DeliverEmptyListTask passes it an empty one.
 */
package app.billing;

import java.util.List;

public interface ListCallback {
    void onResult(List list);
}
