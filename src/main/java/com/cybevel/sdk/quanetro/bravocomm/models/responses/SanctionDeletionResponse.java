/*
 * Holds one server communication that deletes or sanctions a driver, or sanctions a vehicle,
 * together with an ending date and an acknowledgement id. Callers fill it through the setters,
 * classify it with the is* predicates and check isValid before acting on it. It crosses Android
 * component boundaries as a Parcelable, so writeToParcel and the Parcel constructor must keep the
 * same field order. equals and hashCode cover all six fields, so two responses match only when
 * every field does.
 */
package com.cybevel.sdk.quanetro.bravocomm.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.cybevel.sdk.quanetro.internal.util.ByteStringDecoder;

import java.util.Date;

public class SanctionDeletionResponse implements Parcelable {

    /**
     * Unknown is 0 for both kinds of type, which is also the default of an int field. A response
     * whose types were never set therefore matches no predicate, and isValid returns false.
     */
    public static final int TARGET_TYPE_UNKNOWN = 0;
    public static final int TARGET_TYPE_DRIVER = 1;
    public static final int TARGET_TYPE_VEHICLE = 2;
    public static final int COMMUNICATION_TYPE_UNKNOWN = 0;
    public static final int COMMUNICATION_TYPE_DELETION = 1;
    public static final int COMMUNICATION_TYPE_SANCTION = 2;

    private String driverId;
    private String vehicleId;
    private int communicationType;
    private int targetType;
    private Date endingDate;
    private String ackId;

    public SanctionDeletionResponse() {
    }

    public String getAckId() {
        return ackId;
    }

    public int getCommunicationType() {
        return communicationType;
    }

    public String getDriverId() {
        return driverId;
    }

    public Date getEndingDate() {
        return endingDate;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * Only a driver target has a deletion predicate. A deletion aimed at a vehicle (communication
     * 1, target 2) matches none of the three predicates and is never valid.
     */
    public boolean isDeletionForDriver() {
        return communicationType == COMMUNICATION_TYPE_DELETION
                && targetType == TARGET_TYPE_DRIVER;
    }

    public boolean isSanctionForDriver() {
        return communicationType == COMMUNICATION_TYPE_SANCTION
                && targetType == TARGET_TYPE_DRIVER;
    }

    public boolean isSanctionForVehicle() {
        return communicationType == COMMUNICATION_TYPE_SANCTION
                && targetType == TARGET_TYPE_VEHICLE;
    }

    /**
     * Needs a non-null ending date and ack id plus the id of the matching target: the driver id
     * for a driver deletion or sanction, the vehicle id for a vehicle sanction. The other id is
     * not checked. Example: communication 2, target 2, a vehicle id, a null driver id, and both
     * date and ack set gives true; any other type pair gives false.
     */
    public boolean isValid() {
        boolean isValid = false;
        boolean hasEndingDateAndAckId = endingDate != null && ackId != null;

        if (isDeletionForDriver() || isSanctionForDriver()) {
            isValid = hasEndingDateAndAckId && !ByteStringDecoder.isEmpty(driverId);
        } else if (isSanctionForVehicle()) {
            isValid = hasEndingDateAndAckId && !ByteStringDecoder.isEmpty(vehicleId);
        }

        return isValid;
    }

    public void setAckId(String ackId) {
        this.ackId = ackId;
    }

    public void setCommunicationType(int communicationType) {
        this.communicationType = communicationType;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setEndingDate(Date endingDate) {
        this.endingDate = endingDate;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SanctionDeletionResponse that = (SanctionDeletionResponse) o;

        if (communicationType != that.communicationType) return false;
        if (targetType != that.targetType) return false;
        // Null-safe comparison: two null ids count as equal, while a null id and a non-null id do
        // not.
        if (driverId != null ? !driverId.equals(that.driverId) : that.driverId != null) return false;
        if (vehicleId != null ? !vehicleId.equals(that.vehicleId) : that.vehicleId != null) return false;
        if (endingDate != null ? !endingDate.equals(that.endingDate) : that.endingDate != null) return false;
        return !(ackId != null ? !ackId.equals(that.ackId) : that.ackId != null);

    }

    @Override
    public int hashCode() {
        // Combines the same six fields that equals compares with the usual multiplier of 31, so
        // equal objects hash alike; null fields add 0.
        int result = driverId != null ? driverId.hashCode() : 0;
        result = 31 * result + (vehicleId != null ? vehicleId.hashCode() : 0);
        result = 31 * result + communicationType;
        result = 31 * result + targetType;
        result = 31 * result + (endingDate != null ? endingDate.hashCode() : 0);
        result = 31 * result + (ackId != null ? ackId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SanctionDeletionResponse{" +
                "driverId='" + driverId + '\'' +
                ", vehicleId='" + vehicleId + '\'' +
                ", communicationType=" + communicationType +
                ", targetType=" + targetType +
                ", endingDate=" + endingDate +
                ", ackId='" + ackId + '\'' +
                '}';
    }

    /**
     * -- Parcelable --
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.driverId);
        dest.writeString(this.vehicleId);
        dest.writeInt(this.communicationType);
        dest.writeInt(this.targetType);
        // A null date is written as -1 and read back as null. A Date whose time is exactly -1 ms
        // therefore also reads back as null.
        dest.writeLong(this.endingDate != null ? this.endingDate.getTime() : -1L);
        dest.writeString(this.ackId);
    }

    /**
     * Reads in exactly the order writeToParcel writes: two strings, two ints, a long, then a
     * string. Changing one side without the other shifts every later field.
     */
    protected SanctionDeletionResponse(Parcel in) {
        this.driverId = in.readString();
        this.vehicleId = in.readString();
        this.communicationType = in.readInt();
        this.targetType = in.readInt();
        long tmpEndingDate = in.readLong();
        this.endingDate = tmpEndingDate == -1L ? null : new Date(tmpEndingDate);
        this.ackId = in.readString();
    }

    /**
     * Parcelable looks up this field to rebuild instances; newArray only allocates, leaving every
     * slot null.
     */
    public static final Parcelable.Creator<SanctionDeletionResponse> CREATOR = new Parcelable.Creator<SanctionDeletionResponse>() {
        @Override
        public SanctionDeletionResponse createFromParcel(Parcel in) {
            return new SanctionDeletionResponse(in);
        }

        @Override
        public SanctionDeletionResponse[] newArray(int size) {
            return new SanctionDeletionResponse[size];
        }
    };
}
