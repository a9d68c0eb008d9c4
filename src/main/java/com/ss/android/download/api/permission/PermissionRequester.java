/*
 * On API 23 and later the callback is stored and the activity is asked for the permissions; the
 * host activity must then forward its result to onRequestPermissionsResult, which answers the
 * stored callback. Below API 23 the callback is answered at once.
 */
package com.ss.android.download.api.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.config.PermissionHandler;

/**
 * Requests runtime permissions and reports the result of the first permission to a callback.
 */
public class PermissionRequester implements PermissionHandler {

    /**
     * Holds only the latest callback, so a second request made before the first result arrives
     * replaces it.
     */
    private PermissionCallback callback;

    @Override
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The callback is kept until the activity forwards the permission result.
            this.callback = callback;
            // The request code is always 1, and onRequestPermissionsResult never checks
            // requestCode.
            activity.requestPermissions(permissions, 1);
        } else {
            // Before runtime permissions every declared permission is granted.
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    @Override
    public boolean hasPermission(Context context, String permission) {
        if (context != null) {
            return ContextCompat.checkSelfPermission(
                    context, permission
            ) == PackageManager.PERMISSION_GRANTED;
        }
        // A null context reports the permission as not held instead of throwing.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        // An empty results array, which Android delivers when the request is interrupted, triggers
        // neither callback.
        if (grantResults.length > 0 && callback != null) {
            // Only index 0 decides the outcome: for permissions A and B with A granted and B
            // denied, onGranted is called.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                callback.onDenied(permissions[0]);
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted();
            }
        }
    }
}
