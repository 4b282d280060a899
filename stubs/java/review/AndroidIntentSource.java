/*
 * Stand-in for the Play in-app review service's connection source (the Play Store app is not
 * served here): holds the context the service would be reached from.
 */
package review;

import android.content.Context;

public final class AndroidIntentSource {
    public final Context context;

    public AndroidIntentSource(Context context) {
        this.context = context;
    }
}
