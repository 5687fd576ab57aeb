/*
 * Checks and requests Android runtime permissions. The has* checks ask ContextCompat whether fine
 * location or camera access is granted. requestCameraPermission first shows a rationale dialog
 * built by showPermissionDialog, and asks the system for the camera only after its button is
 * tapped.
 */
package com.quarera.driver.basic.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.driver.common.base.StringRes;

public class PermissionHelper {

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCameraPermission(Activity activity) {
        showPermissionDialog(activity, activity.getString(StringRes.camera_permission_rationale), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Request code 0 is what the activity's permission result callback receives;
                // closing the rationale without the button means no request is made.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
            }
        });
    }

    public static void showPermissionDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setMessage(message);
        // Only a positive button is set, so the listener runs only when that button is pressed.
        ab.setPositiveButton(StringRes.permission_dialog_button, listener);
        ab.show();
    }
}
