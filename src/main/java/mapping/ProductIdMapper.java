/*
 * Strips an offer suffix from a sku by cutting at the first "|": "pro|trial" gives "pro", "a|b|c"
 * gives "a", and a sku without "|" comes back unchanged.
 */
package mapping;

/**
 * Maps a catalog sku to the store's product id. A sku may carry an offer after "|"
 * ("productId|offer"); the product id is the part before it.
 */
public final class ProductIdMapper {

    public static String toProductId(String sku) {
        // A null sku throws NullPointerException here.
        int delimiter = sku.indexOf('|');
        return delimiter < 0 ? sku : sku.substring(0, delimiter);
    }

    // The id Google Play's billing knows the product by: the same part before "|".
    public static String toGmsProductId(String sku) {
        return toProductId(sku);
    }
}
