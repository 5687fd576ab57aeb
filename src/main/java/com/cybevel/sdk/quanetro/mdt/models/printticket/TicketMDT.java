/*
 * Carries ticket text and a service-ticket flag between Android components as a Parcelable. It
 * writes the string and then one flag byte, and reads them back in that order.
 */
package com.cybevel.sdk.quanetro.mdt.models.printticket;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ticket which is sent to the MDT
 */
public class TicketMDT implements Parcelable  {

    private final String buffer;
    /**
     * Defaults to false; only setServiceTicket or unparceling changes it, unlike the final buffer.
     */
    private boolean isServiceTicket;

    public TicketMDT(String buffer) {
        this.buffer = buffer;
    }

    public String getBuffer() {
        return buffer;
    }

    public boolean isServiceTicket() {
        return isServiceTicket;
    }

    public void setServiceTicket(boolean serviceTicket) {
        isServiceTicket = serviceTicket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buffer);
        // Encodes true as 1 and false as 0; reading treats any nonzero byte as true.
        dest.writeByte(this.isServiceTicket ? (byte)1 : (byte)0);
    }

    protected TicketMDT(Parcel in) {
        this.buffer = in.readString();
        this.isServiceTicket = in.readByte() != 0;
    }

    /**
     * Android rebuilds a TicketMDT, or an array of them, from a Parcel through this static CREATOR
     * field.
     */
    public static final Creator<TicketMDT> CREATOR = new Creator<TicketMDT>() {
        @Override
        public TicketMDT createFromParcel(Parcel source) {
            return new TicketMDT(source);
        }

        @Override
        public TicketMDT[] newArray(int size) {
            return new TicketMDT[size];
        }
    };
}
