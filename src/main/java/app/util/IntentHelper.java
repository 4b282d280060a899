/*
 * Builds an ACTION_VIEW intent from Uri.parse(url) and starts it. If no app can handle it,
 * startActivity throws ActivityNotFoundException.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL in the app the system picks for it.
 */
public final class IntentHelper {

    private IntentHelper() {}

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
