package dialog.util;

import java.util.regex.Pattern;

import app.api.model.DocumentType;
import app.api.model.DriverProfile;

/**
 * Static helpers of the enrollment flow: document keys, picture-status checks, VIN
 * format, and the flag that holds back the complete-payment prompt once after onboarding.
 */
public class EnrollmentHelpers {

    /**
     * 17 characters, digits and capital letters without I, O and Q.
     */
    private static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");

    private static boolean dialogPending;

    /**
     * Keys of the documents kept here; other types give null.
     */
    public static String getDocumentKey(DocumentType doc) {
        if (doc == null) {
            return null;
        }
        switch (doc) {
            case AVATAR: return "avatar";
            case CHECK: return "check";
        }
        return null;
    }

    /**
     * True for a picture status the server holds a picture for (pending or approved), so a
     * missing local copy must be fetched.
     */
    public static boolean isAvatarStep(int stepId) {
        return isPendingStatus(stepId) || isVerifiedStatus(stepId);
    }

    /**
     * True for a rejected picture status.
     */
    public static boolean isCheckStep(int stepId) {
        return isStatusRejected(stepId);
    }

    public static boolean isVerifiedStatus(int status) {
        return status == DriverProfile.PictureInfo.PictureStatus.APPROVED.getValue();
    }

    public static boolean isPendingStatus(int status) {
        return status == DriverProfile.PictureInfo.PictureStatus.PENDING.getValue();
    }

    public static boolean isStatusRejected(int status) {
        return status == DriverProfile.PictureInfo.PictureStatus.REJECTED.getValue();
    }

    /**
     * Case-insensitive; null is not valid.
     */
    public static boolean isValidVin(String vin) {
        return vin != null && VIN.matcher(vin.toUpperCase()).matches();
    }

    /**
     * A finished onboarding skips the next complete-payment prompt.
     */
    public static void markComplete(boolean complete) {
        setDialogPending(complete);
    }

    public static boolean isDialogPending() {
        return dialogPending;
    }

    public static void setDialogPending(boolean pending) {
        dialogPending = pending;
    }
}
