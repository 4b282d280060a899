/*
 * Lifecycle, permission-result and retry callbacks that a page handler receives; PageController
 * and PageHelper implement them.
 */
package app.sollevik;

import android.app.Activity;

public interface ActivityLifecycleHandler {
    void onStart(Activity activity);

    void onStop(Activity activity);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onRetry();

    void onResume();

    void onDestroy();
}
