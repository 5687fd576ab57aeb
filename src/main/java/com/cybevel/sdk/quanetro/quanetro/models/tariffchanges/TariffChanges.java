/*
 * Mutable Parcelable holding a list of change strings and an old flag. writeToParcel stores the
 * list first and then the flag as a single byte, and the Parcel constructor reads them back in
 * that same order through CREATOR.
 */
package com.cybevel.sdk.quanetro.quanetro.models.tariffchanges;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TariffChanges implements Parcelable {

    private ArrayList<String> changesList;
    private boolean old;

    public TariffChanges(ArrayList<String> changesList, boolean old) {
        this.changesList = changesList;
        this.old = old;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<String> getChangesList() {
        return changesList;
    }

    public boolean isOld() {
        return old;
    }

    public void setChangesList(ArrayList<String> changesList) {
        this.changesList = changesList;
    }

    public void setOld(boolean old) {
        this.old = old;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.changesList);
        // The flag is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.old ? (byte) 1 : (byte) 0);
    }

    protected TariffChanges(Parcel in) {
        // createStringArrayList builds a new ArrayList from the parcel, or returns null if a null
        // list was written.
        this.changesList = in.createStringArrayList();
        this.old = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TariffChanges> CREATOR = new Parcelable.Creator<TariffChanges>() {
        @Override
        public TariffChanges createFromParcel(Parcel source) {
            return new TariffChanges(source);
        }

        @Override
        public TariffChanges[] newArray(int size) {
            return new TariffChanges[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
