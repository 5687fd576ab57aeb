/*
 * Immutable pairing of a numeric error code with a message text that can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor write and read the same two
 * fields in the same order, and CREATOR links them so Android can rebuild instances. The nested
 * ErrorCodes constants name the values that errorCode is compared against.
 */
package com.cybevel.sdk.quanetro.quanetro.models.errormessage;

import android.os.Parcel;
import android.os.Parcelable;

public final class QuanetroErrorMessage implements Parcelable {

    /**
     * The constructor does no check on this value, so any int is stored, including values that
     * match no ErrorCodes constant.
     */
    private final int errorCode;
    private final String errorMessage;

    public QuanetroErrorMessage(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "QuanetroErrorMessage{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }

    public final class ErrorCodes {

        public static final int DEFAULT_ERROR_MESSAGE = 0;

        /**
         * Quanetro is off-duty
         */
        public static final int OFF_DUTY = 1;

        /**
         * Quanetro is in maintenance mode
         */
        public static final int METER_IN_MAINTENANCE_MODE = 2;

        /**
         * Vehicle identifier mismatch
         */
        public static final int VEHICLE_ID_MISMATCH = 3;

        /**
         * Checksum de la tarifa incorrecto
         */
        public static final int BAD_TARIFF_CHECKSUM = 8;

        /**
         * Fallo en la descarga de la tarifa
         */
        public static final int BAD_TARIFF_DOWNLOAD = 9;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int must go before the string because the Parcel constructor reads in that order;
        // changing one side without the other would misread the data.
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them.
     */
    protected QuanetroErrorMessage(Parcel in) {
        this.errorCode = in.readInt();
        this.errorMessage = in.readString();
    }

    /**
     * Android finds this field by reflection to unmarshal instances, which is why it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<QuanetroErrorMessage> CREATOR = new Parcelable.Creator<QuanetroErrorMessage>() {
        @Override
        public QuanetroErrorMessage createFromParcel(Parcel source) {
            return new QuanetroErrorMessage(source);
        }

        @Override
        public QuanetroErrorMessage[] newArray(int size) {
            return new QuanetroErrorMessage[size];
        }
    };

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
