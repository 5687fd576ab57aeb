/*
 * Checks whether Google Play services are usable. For an activity, it either shows a resolution
 * dialog that cannot be canceled or logs and closes the activity when the user cannot fix the
 * problem.
 */
package app.power;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.DispatchLog;

public class PlayServicesUtils {

    public static boolean isPlayServicesAvailable(Context context){
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * Does nothing when the check returns SUCCESS; otherwise the outcome depends on whether the
     * error is user-resolvable.
     */
    public static void showErrorDialog(Activity context){
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                Dialog dialog = googleAPI.getErrorDialog(context, result, 9000);
                // Making the dialog non-cancelable stops the user from dismissing it with back or
                // an outside tap.
                dialog.setCancelable(false);
                dialog.show();
            } else {
                DispatchLog.debug("This device is not supported.");
                context.finish();
            }
        }
    }
}
