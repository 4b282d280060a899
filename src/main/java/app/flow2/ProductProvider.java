/*
 * Fetches products for a list of skus, signalling only success or failure. getProduct returns one
 * product by sku, or null.
 */
package app.flow2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface ProductProvider {
    interface ProductsCallback {
        void onSuccess();

        void onFailure();
    }

    void fetchProducts(@NonNull List<String> skus, @NonNull ProductsCallback callback);

    @Nullable
    InAppProduct getProduct(@NonNull String sku);

}
