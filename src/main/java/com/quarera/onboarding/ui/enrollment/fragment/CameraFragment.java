/*
 * Launches the system camera so that it writes a full-size photo to a file, for enrollment screens
 * that extend this class. startPhotoCapture stores the request code and target path, then either
 * opens the camera or asks for camera permission. Because those two values are kept in fields,
 * retakePhoto can later reopen the camera for the same file. The result is returned to the host
 * activity, not to this fragment.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.core2.ServiceLocator;
import dialog.util.PhotoHelper;

import com.quarera.driver.basic.helper.PermissionHelper;

import java.io.File;

public abstract class CameraFragment extends BaseEnrollmentFragment2 {
    /**
     * Request code passed to startActivityForResult, so the host activity can tell which capture
     * finished.
     */
    protected int requestCode;
    // Path of the photo being captured
    protected String photoPath;

    protected void startPhotoCapture(int type, String path) {
        requestCode = type;
        this.photoPath = path;
        // On a device without a camera the call does nothing; no error is shown.
        if (requireContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            if (PermissionHelper.hasCameraPermission(requireContext())) {
                launchCameraIntent(photoPath);
            } else {
                // Only permission is requested here, so the caller must retry the capture once it
                // is granted.
                PermissionHelper.requestCameraPermission(getActivity());
            }
        }
    }

    /**
     * Reuses the last path and request code that startPhotoCapture stored.
     */
    public final void retakePhoto() {
        launchCameraIntent(photoPath);
    }

    public void launchCameraIntent(String photoPath) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(requireContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = PhotoHelper.getPhotoFile(photoPath);

            // The camera app writes through a FileProvider content URI rather than a raw file
            // path.
            Uri photoURI = FileProvider.getUriForFile(requireContext(), ServiceLocator.INSTANCE.getConfig().getFileProviderAuthority(), photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            getActivity().startActivityForResult(takePictureIntent, requestCode);
        }
    }

}
