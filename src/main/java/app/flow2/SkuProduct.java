/*
 * Concrete ProductBase that holds the sku it is given. Because equals is not overridden, two
 * instances with the same sku are not equal.
 */
package app.flow2;

import androidx.annotation.NonNull;

public final class SkuProduct extends ProductBase {
    public final String sku;

    public SkuProduct(@NonNull String androidInternalSdkFormat) {
        this.sku = androidInternalSdkFormat;
    }

    @NonNull
    @Override
    public String getSku() {
        return sku;
    }
}
