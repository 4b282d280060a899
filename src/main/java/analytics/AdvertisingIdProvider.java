/*
 * Supplies the advertising ID for an Android context. AdvertisingIdPoster treats a null result as
 * no ID.
 */
package analytics;

import android.content.Context;

/** AdvertisingId retriever */
public interface AdvertisingIdProvider {
    String getId(Context context);
}
