/*
 * One static, mutable list shared process-wide; it is empty until code adds SKUs.
 */
package app.catalog;

import java.util.ArrayList;

/** The SKUs the app sells, sent to the configuration service as its capabilities. */
public final class SkuCatalog {
    public static final ArrayList<String> skus = new ArrayList<>();

    private SkuCatalog() {
    }
}
