/*
 * Tests a PermissionRequester under Robolectric, using the test itself as the callback and logging
 * its calls into one string.
 */
package com.ss.android.download.api.permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.ss.android.download.api.config.PermissionCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest implements PermissionCallback {
    Activity activity = Robolectric.setupActivity(Activity.class);
    PermissionRequester requester = new PermissionRequester();
    String[] asked = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    /**
     * JUnit makes a fresh instance per test, so the log starts empty each time.
     */
    String told = "";

    public void onGranted() { told += "granted "; }

    public void onDenied(String permission) { told += permission; }

    @Test
    public void requestReportsFirstPermission() {
        requester.requestPermissions(activity, asked, this);
        // The shadow records the activity's last permission request, and every asked permission
        // must be passed in order.
        assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // granted, denied, interrupted
        for (int[] results : new int[][] {{0, -1}, {-1, 0}, {}}) {
            // 0 and -1 are Android's granted and denied result codes.
            requester.onRequestPermissionsResult(activity, 1, asked, results);
        }
        // The log must read one grant, then the first permission's denial, and nothing else.
        assertEquals("granted " + asked[0], told);
    }

    @Test
    public void hasPermissionFollowsGrant() {
        assertFalse(requester.hasPermission(activity, asked[0]));
        shadowOf(activity.getApplication()).grantPermissions(asked[0]);
        assertTrue(requester.hasPermission(activity, asked[0]));
        // A null Context must report false rather than throw.
        assertFalse(requester.hasPermission(null, asked[0]));
    }
}
