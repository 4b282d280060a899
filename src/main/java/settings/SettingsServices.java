/*
 * Answers device questions for the settings screen through the Context it is built with; here only
 * whether the device has a camera flash.
 */
package settings;

import android.content.Context;
import android.content.pm.PackageManager;

public final class SettingsServices {

    public final Context context;

    public SettingsServices(Context context) {
        this.context = context;
    }

    public final boolean isFlashLightAvailable() {
        // Asks the package manager for the camera-flash system feature, which is false on devices
        // with no flash.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
