package mapping;

/**
 * Maps a catalog sku to the store's product id. A sku may carry an offer after "|"
 * ("productId|offer"); the product id is the part before it.
 */
public final class ProductIdMapper {

    public static String toProductId(String sku) {
        int delimiter = sku.indexOf('|');
        return delimiter < 0 ? sku : sku.substring(0, delimiter);
    }
}
