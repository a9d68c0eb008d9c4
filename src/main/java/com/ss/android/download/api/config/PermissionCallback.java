/*
 * Receives a permission request's outcome: success, or the refused permission name.
 */
package com.ss.android.download.api.config;

public interface PermissionCallback {

    void onGranted();

    void onDenied(String permission);
}
