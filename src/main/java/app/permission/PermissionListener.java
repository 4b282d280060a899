/*
 * requestPermissions starts a request from an activity, and the activity forwards its result to
 * onRequestPermissionsResult. The callback set with setListener then gets the permission names
 * with one granted flag for the whole list.
 */
package app.permission;

import android.app.Activity;

import java.util.List;

/** Requests runtime permissions for page actions and hands the results to one callback. */
public interface PermissionListener {

    interface PermissionResultCallback {
        void onResult(List<String> permissions, boolean granted);
    }

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void requestPermissions(Activity activity, List<String> permissionNames);

    void setListener(PermissionResultCallback callback);
}
