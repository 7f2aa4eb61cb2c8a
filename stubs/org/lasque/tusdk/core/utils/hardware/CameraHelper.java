// Stand-in for TuSDK's CameraHelper: a device without a camera feature gets an alert.
package org.lasque.tusdk.core.utils.hardware;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

public class CameraHelper {

    /** true (after showing an alert) when the device has no camera. */
    public static boolean showAlertIfNotSupportCamera(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return false;
        }
        new AlertDialog.Builder(activity).setMessage("This device has no camera.")
                .setPositiveButton(android.R.string.ok, null).show();
        return true;
    }
}
