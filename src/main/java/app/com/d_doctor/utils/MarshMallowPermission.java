/*
 * Checks and requests runtime permissions for storage, camera and location through the support
 * library. The instance methods act on the activity given to the constructor and take the caller's
 * request code. The location methods are static, and their request always uses the fixed code 4.
 */
package app.com.d_doctor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests; the answers come to the activity's
 * onRequestPermissionsResult with the request code given.
 */
public class MarshMallowPermission {

    /**
     * Private, so code that matches location results in onRequestPermissionsResult has to compare
     * against the literal 4.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 4;

    private Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    /**
     * Checks only the write permission, even though the storage request also asks for read.
     */
    public boolean checkPermissionForExternalStorage() {
        return isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean checkPermissionForCamera() {
        return isGranted(activity, Manifest.permission.CAMERA);
    }

    public void requestPermissionForExternalStorage(int requestCode) {
        // Both storage permissions go in one request, and their results come back together under
        // requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }

    public void requestPermissionForCamera(int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public void requestPermissionForCameraAndExternalStorage(int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }

    public static boolean checkPermissionForLocation(Context context) {
        // Only fine location is checked, so a grant of coarse location alone reads as false.
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestPermissionForLocation(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
    }

    private static boolean isGranted(Context context, String permission) {
        // Any answer other than PERMISSION_GRANTED counts as false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
