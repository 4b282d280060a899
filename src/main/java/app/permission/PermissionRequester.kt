/*
 * Asks for the runtime permissions that are not yet granted and reports the outcome to one
 * optional callback. requestPermissions filters the names by their current grant state. If every
 * name is already granted, it answers at once; otherwise it shows the system dialog with a fixed
 * request code. The host must forward onRequestPermissionsResult here, and setListener must be
 * called first, or no result is delivered.
 */
package app.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.PermissionListener.PermissionResultCallback

class PermissionRequester : PermissionListener {
    private var listener: PermissionResultCallback? = null


    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        // Results for any other request code are ignored, so callers may pass every result through
        // this method.
        when (requestCode) {
            REQUEST_ACTION_SDK -> {
                val callBack = listener
                // A dialog that is cancelled delivers empty arrays; that case, or a missing
                // callback, reports nothing.
                if (callBack == null || permissions.isEmpty()) return
                var isGranted = true
                for (permission in permissions) {
                    // The grant state is read again from the system rather than from grantResults.
                    // One denied name makes the whole result false; for example, camera granted
                    // and microphone denied gives false.
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false
                        break
                    }
                }
                val permissionList = permissions.toList()
                // The list holds only the names that were actually requested, not the full list
                // first given to requestPermissions.
                callBack.onResult(permissionList, isGranted)
            }
        }
    }


    override fun requestPermissions(activity: Activity, permissionNames: List<String>) {
        val permissionsToBeRequested = ArrayList<String>()
        for (permissionName in permissionNames) {
            val result: Int =
                ContextCompat.checkSelfPermission(activity, permissionName)
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsToBeRequested.add(permissionName)
            }
        }
        if (permissionsToBeRequested.isEmpty()) {
            val callBack = listener
            // In this case the callback is called synchronously with the full original list.
            callBack?.onResult(permissionNames, true)
            return
        }
        val tempArray = permissionsToBeRequested.toTypedArray()
        ActivityCompat.requestPermissions(activity, tempArray, REQUEST_ACTION_SDK)
    }

    override fun setListener(callback: PermissionResultCallback?) {
        listener = callback
    }

    companion object {
        /**
         * This code must differ from any other request code the same Activity uses, or those
         * results would be handled here.
         */
        private const val REQUEST_ACTION_SDK = 4243
    }
}
