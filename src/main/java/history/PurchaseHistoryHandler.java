/*
 * Callers receive the whole list of product ids in one call.
 */
package history;

import java.util.List;

/**
 * Receives the product ids found in the store's purchase history.
 */
public interface PurchaseHistoryHandler {
    void onHistoryProductIds(List<String> productIds);
}
