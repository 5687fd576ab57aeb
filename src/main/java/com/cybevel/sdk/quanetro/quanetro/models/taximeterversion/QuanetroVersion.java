/*
 * Holds a Bluetooth name and version string fixed at construction, plus two update flags that
 * callers set afterwards, and carries all four through an Android Parcel.
 */
package com.cybevel.sdk.quanetro.quanetro.models.taximeterversion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable pair of a quanetro Bluetooth name and version string, plus two flags that start
 * false and change only through their setters.
 */
public class QuanetroVersion implements Parcelable {

    private final String bluetoothName;
    private final String version;
    private boolean updateNeeded;
    private boolean tariffUpdateNeeded;

    public QuanetroVersion(String bluetoothName, String version) {
        this.bluetoothName = bluetoothName;
        this.version = version;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getVersion() {
        return version;
    }

    public boolean isTariffUpdateNeeded() {
        return tariffUpdateNeeded;
    }

    public boolean isUpdateNeeded() {
        return updateNeeded;
    }

    public void setTariffUpdateNeeded(boolean tariffUpdateNeeded) {
        this.tariffUpdateNeeded = tariffUpdateNeeded;
    }

    public void setUpdateNeeded(boolean updateNeeded) {
        this.updateNeeded = updateNeeded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bluetoothName);
        dest.writeString(this.version);
        // Each flag is written as one byte, 1 for true and 0 for false, after the two strings,
        // because the Parcel constructor reads the values back in this exact order.
        dest.writeByte(this.updateNeeded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.tariffUpdateNeeded ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them, so adding, removing or reordering a
     * field in one method must be mirrored in the other.
     */
    protected QuanetroVersion(Parcel in) {
        this.bluetoothName = in.readString();
        this.version = in.readString();
        // Any nonzero byte reads back as true; only the 0 written for false gives false.
        this.updateNeeded = in.readByte() != 0;
        this.tariffUpdateNeeded = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to unmarshal instances; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<QuanetroVersion> CREATOR = new Parcelable.Creator<QuanetroVersion>() {
        @Override
        public QuanetroVersion createFromParcel(Parcel source) {
            return new QuanetroVersion(source);
        }

        @Override
        public QuanetroVersion[] newArray(int size) {
            return new QuanetroVersion[size];
        }
    };
}
