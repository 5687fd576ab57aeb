/*
 * Pairs a received byte array with a String header and makes the pair Parcelable. The array
 * reference passed in is stored and returned as is, so the caller's later changes to that array
 * show through getRxPacket.
 */
package com.cybevel.sdk.quanetro.bravocomm.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TxsFrame implements Parcelable{

    private final byte[] rxPacket;
    private final String header;

    public TxsFrame(byte[] rxPacket, String header){
        this.rxPacket = rxPacket;
        this.header = header;
    }

    private TxsFrame(Parcel in) {
        // createByteArray matches writeByteArray. The array must be read before the header,
        // mirroring the order in writeToParcel.
        rxPacket = in.createByteArray();
        header = in.readString();
    }

    public String getHeader() {
        return header;
    }

    public byte[] getRxPacket() {
        return rxPacket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByteArray(getRxPacket());
        parcel.writeString(getHeader());
    }

    public static final Parcelable.Creator<TxsFrame> CREATOR = new Parcelable.Creator<TxsFrame>() {
        @Override
        public TxsFrame createFromParcel(Parcel parcel) {
            return new TxsFrame(parcel);
        }

        @Override
        public TxsFrame[] newArray(int i) {
            return new TxsFrame[i];
        }
    };
}
