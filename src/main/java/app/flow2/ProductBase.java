/*
 * Abstract base for products identified by a sku. When the class initializes, it builds the static
 * products set from SkuCatalog, creating one SkuProduct per sku.
 */
package app.flow2;

import androidx.annotation.NonNull;

import app.catalog.SkuCatalog;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class ProductBase {
    public static final Set<ProductBase> products;

    static {
        // Wrap every known sku into a product
        ArrayList<String> skus = SkuCatalog.skus;
        List<ProductBase> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(skus, 10));
        for (String sku : skus) {
            list.add(new SkuProduct(sku));
        }
        // SkuProduct keeps identity equality, so a sku listed twice in the catalog yields two set
        // elements. Kotlin's toSet keeps iteration order.
        products = CollectionsKt.toSet(list);
    }

    @NonNull
    public static final Companion INSTANCE = new Companion();

    @NonNull
    public abstract String getSku();

    public static final class Companion {
    }
}
